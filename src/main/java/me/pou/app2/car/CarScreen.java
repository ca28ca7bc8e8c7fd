/*
 * Main car menu. It takes the current car from the pet state's car manager once, at construction.
 * It lists entries for choosing the model, color and wheels, followed by upgrade buttons for the
 * engine, suspension and tires.
 */
package me.pou.app2.car;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.carcolor.CarColorLauncher;
import me.pou.app2.car.upgrade.CarEngineButton;
import me.pou.app2.car.upgrade.CarSuspensionButton;
import me.pou.app2.car.upgrade.CarTireButton;
import me.pou.app2.car.wheel.CarWheelsItem;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class CarScreen extends ListPanel {

    private CarState carState;
    private OutsideGroup outsideCar;

    public CarScreen(App e, PetState s, AppView scr, Widget parent, OutsideGroup oCar) {
        super(e, s, scr, parent, true, e.getString(R.string.car));
        // The car is read only here; after the current car changes, a new CarScreen is needed to
        // show it, which is what CarModelItem.onTap creates.
        carState = s.plants.carData;
        outsideCar = oCar;
    }

	@Override
    protected ArrayList createItems() {
		ArrayList items = new ArrayList();

        // The first three entries also get the outside car group so they can update its preview;
        // the upgrade buttons need only the state.
        items.add(new CarModelsButton(this, outsideCar));
        items.add(new CarColorLauncher(this, carState, outsideCar));
        items.add(new CarWheelsItem(this, carState, outsideCar));

        items.add(new CarEngineButton(this, carState));
        items.add(new CarSuspensionButton(this, carState));
        items.add(new CarTireButton(this, carState));

		return items;
	}
}
