/*
 * Engine page of the upgrade view. engineAccel is the level in use, engineRange is the highest
 * level bought, carStats.getColorIndex() is the cap, and getBonusFor on the level after the bought
 * range gives the price.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.car.CarState;
import me.pou.app2.k.ui.Widget;

public class CarEngineUpgrade extends UpgradeView {

	public CarEngineUpgrade(App app, PetState pet, AppView view, Widget parent,
			CarState car) {
		super(app, pet, view, parent, car);
	}

	@Override
	protected void setLevel(int value) {
		int max = carStats.getColorIndex();
		// Values above the cap are ignored. A value past the bought range raises that range by
		// exactly one, so callers step by one. For example, accel 3, range 3 and value 4 give
		// range 4 and accel 4.
		if (value <= max) {
			int unlocked = car.engineRange.get();
			if (value > unlocked) {
				car.engineRange.increment();
			}
			car.engineAccel.set(value);
		}
	}

	@Override
	protected String getTitle() {
		return app.getString(R.string.car_engine);
	}

	@Override
	protected String getDescription() {
		return app.getString(R.string.car_engine_txt);
	}

	@Override
	protected int getLevel() {
		return car.engineAccel.get();
	}

	@Override
	protected int getUnlockedLevel() {
		return car.engineRange.get();
	}

	@Override
	protected int getMaxLevel() {
		return carStats.getColorIndex();
	}

	@Override
	protected int getNextCost() {
		return carStats.getBonusFor(car.engineRange.get() + 1);
	}

}
