/*
 * Lists the car's colors as buttons under the select color title. createItems walks the root items
 * of the car's color container, gets or creates one upgrade for each color, and wraps each one in
 * a CarColorButton. invalidate refreshes every button's status text before the panel redraws.
 */
package me.pou.app2.carcolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;

public class CarColorListScreen extends ListPanel {
    private CarState owner;
    private OutsideGroup outside;
    /**
     * Given to every button, and passed from there to the color dialog as its inCar flag.
     */
    private boolean inCar;

    public CarColorListScreen(App app, PetState pet, AppView view, Widget parent, CarState carState, OutsideGroup outside, boolean inCar) {
        super(app, pet, view, parent, true, app.getString(R.string.select_color));
        owner = carState;
        this.outside = outside;
        this.inCar = inCar;
    }


    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        ArrayList itemCopies = new ArrayList();
        CarColorState engineItem = owner.getEngineItem();
        ArrayList topItems = engineItem.context.getRootItems();
        for (Item provider : (ArrayList<Item>) topItems) {
            Upgrade copy = engineItem.findOrCreateItem(provider);
            // Each copy is added to the shared list before its own button is built.
            itemCopies.add(copy);
            items.add(new CarColorButton(this, itemCopies, copy, outside, inCar));
        }
        return items;
    }

    @Override
    public void invalidate() {
        if (redraw) {
            for (me.pou.app2.k.ui.Item item : (ArrayList<me.pou.app2.k.ui.Item>) items) {
                ((CarColorButton) item).refreshLabel();
            }
        }
        super.invalidate();
    }


}
