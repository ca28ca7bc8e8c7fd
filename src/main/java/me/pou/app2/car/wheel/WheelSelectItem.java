/*
 * 100 by 100 list entry for one wheel design. It draws the shared tire sprite and then the design
 * image over it. A tap plays a click and opens WheelColorMenu for that design, car and preview
 * target, with list as its parent.
 */
package me.pou.app2.car.wheel;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.car.CarState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

public class WheelSelectItem extends Item {

	private Sprite image;
	private WheelList wheel;
	private Sprite wheelImage;
	private CarState car;
	private OutsideGroup target;

	public WheelSelectItem(ListPanel panel, Sprite img,  WheelList wheel, CarState car, OutsideGroup target) {
		super(panel, 100f, 100f);
		this.wheel = wheel;
		this.car = car;
		this.target = target;
		this.image = img;
		// The design image is loaded once per item, from the list's id.
		wheelImage = new Sprite(wheel.getWheelImage());
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new WheelColorMenu(app, screen, view, list, wheel, car, target));
	}

	@Override
	public void draw(Canvas c) {
		image.drawWithTransform(c);
		wheelImage.drawWithTransform(c);
	}

}
