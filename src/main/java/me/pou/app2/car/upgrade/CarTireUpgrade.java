/*
 * Tire page of the upgrade view. tireAccel is the level in use, tireRange is the highest level
 * bought, carStats.getTier() is the cap, and getStat on the level after the bought range gives the
 * price.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.car.CarState;
import me.pou.app2.k.ui.Widget;

public class CarTireUpgrade extends UpgradeView {

	public CarTireUpgrade(App app, PetState pet, AppView view, Widget parent, CarState car) {
		super(app, pet, view, parent, car);
	}

	@Override
	protected void setLevel(int value) {
		int max = carStats.getTier();
		// Values above the cap are ignored. A value past the bought range raises that range by
		// one, so a step of one records a purchase. For example, range 4 and value 5 give range 5
		// and accel 5.
		if (value <= max) {
			int unlocked = car.tireRange.get();
			if (value > unlocked) {
				car.tireRange.increment();
			}
			car.tireAccel.set(value);
		}
	}

	@Override
	protected String getTitle() {
		return app.getString(R.string.car_tires);
	}

	@Override
	protected String getDescription() {
		return app.getString(R.string.car_tires_txt);
	}

	@Override
	protected int getLevel() {
		return car.tireAccel.get();
	}

	@Override
	protected int getUnlockedLevel() {
		return car.tireRange.get();
	}

	@Override
	protected int getMaxLevel() {
		return carStats.getTier();
	}

	@Override
	protected int getNextCost() {
		return carStats.getStat(car.tireRange.get() + 1);
	}

}
