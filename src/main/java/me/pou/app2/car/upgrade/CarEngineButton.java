/*
 * Shop list entry for the engine upgrade. It shows the engine icon with its caption, and a tap
 * plays a click and opens a CarEngineUpgrade for the same car, with list as the parent scene.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.car.CarState;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class CarEngineButton extends CaptionedImage {

	private CarState car;

	public CarEngineButton(ListPanel panel, CarState car) {
		super(panel, Assets.loadBitmap("icons/shops/car_engine.png"), panel.app.getString(R.string.car_engine));
		this.car = car;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new CarEngineUpgrade(app, screen, view, list, car));
	}

}
