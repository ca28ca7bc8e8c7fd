/*
 * Panel listing every root car model. For each model it finds or creates the player's CarState and
 * wraps it in a CarModelItem tied to the outside car group. It starts a loader thread for the
 * previews before returning the list.
 */
package me.pou.app2.car;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class CarModelSelectScreen extends ListPanel {

    private OutsideGroup outsideScreen;

    public CarModelSelectScreen(App e, PetState s, AppView c, Widget parent, OutsideGroup o) {
        super(e, s, c, parent, true, e.getString(R.string.select_model));
        outsideScreen = o;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arr = new ArrayList();
        CarState state;
        for (Item item : (ArrayList<Item>)screen.plants.context.getRootItems()) {
            // Each root item is turned into a CarState through the car manager, giving one entry
            // per model.
            state = (CarState)screen.plants.findOrCreateItem(item);
            arr.add(new CarModelItem(this, state, outsideScreen));
        }

        // The thread starts before the list is returned, so entries draw without previews until
        // the thread fills them in.
        new CarModelLoadThread(this, arr).start();
        return arr;
    }
}
