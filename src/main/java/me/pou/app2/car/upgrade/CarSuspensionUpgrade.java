/*
 * Suspension page of the upgrade view. suspensionAccel is the level in use, suspensionRange is the
 * highest level bought, carStats.getLevelCap() is the cap, and getCost on the level after the
 * bought range gives the price.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.car.CarState;
import me.pou.app2.k.ui.Widget;

public class CarSuspensionUpgrade extends UpgradeView {

	public CarSuspensionUpgrade(App app, PetState pet, AppView view, Widget parent, CarState car) {
		super(app, pet, view, parent, car);
	}

	@Override
	protected void setLevel(int value) {
		int max = carStats.getLevelCap();
		// Values above the cap are ignored. A value past the bought range raises that range by one
		// only. For example, accel 2, range 2 and value 3 give range 3 and accel 3, and a value of
		// 1 only changes accel.
		if (value <= max) {
			int unlocked = car.suspensionRange.get();
			if (value > unlocked) {
				car.suspensionRange.increment();
			}
			car.suspensionAccel.set(value);
		}
	}

	@Override
	protected String getTitle() {
		return app.getString(R.string.car_suspensions);
	}

	@Override
	protected String getDescription() {
		return app.getString(R.string.car_suspensions_txt);
	}

	@Override
	protected int getLevel() {
		return car.suspensionAccel.get();
	}

	@Override
	protected int getUnlockedLevel() {
		return car.suspensionRange.get();
	}

	@Override
	protected int getMaxLevel() {
		return carStats.getLevelCap();
	}

	@Override
	protected int getNextCost() {
		return carStats.getCost(car.suspensionRange.get() + 1);
	}

}
