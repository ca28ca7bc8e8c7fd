/*
 * Shop list entry for the tire upgrade. It shows the tire icon with its caption, and a tap plays a
 * click and opens a CarTireUpgrade for the same car, with list as the parent scene.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.car.CarState;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class CarTireButton extends CaptionedImage {

	private CarState car;

	public CarTireButton(ListPanel panel, CarState car) {
		super(panel, Assets.loadBitmap("icons/shops/car_tires.png"), panel.app.getString(R.string.car_tires));
		this.car = car;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new CarTireUpgrade(app, screen, view, list, car));
	}

}
