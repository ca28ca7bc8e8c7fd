/*
 * Upgrade dialog for one car color that previews, buys and stores the choice in one of two modes,
 * chosen by inCar. In car mode, refreshContent writes the color into the car's engine item, picks
 * the matching body wheel item and rebinds the outside view to that car; in the other mode it only
 * updates the stem. onAfterPurchase stores the choice on the saved car data and flags the change,
 * and dispose rebuilds the outside view from the stored data when the dialog closes.
 */
package me.pou.app2.carcolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.car.CarState;
import me.pou.app2.car.wheel.CarWheel;
import me.pou.app2.car.wheel.WheelSelection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;

public class CarColorScreen extends UpgradeDialog {
    private OutsideGroup outside;
    private boolean inCar;
    /**
     * Set only by refreshContent in car mode and read only by onAfterPurchase in that mode, so in
     * car mode a preview has to run before a purchase.
     */
    private Upgrade selectedItem;

    public CarColorScreen(App app, PetState pet, AppView view, Widget parent, ArrayList list, Upgrade item, OutsideGroup outside, boolean inCar) {
        super(app, pet, view, parent, list, item, false);
        this.outside = outside;
        this.inCar = inCar;
    }


    @Override
    protected void onAfterPurchase(boolean balloon) {
        if (inCar) {
            // The previewed car becomes the stored car data here, before its engine item is read
            // below.
            CarState car = (CarState) item.holder.parent;
            car.applyEffect(app, screen, view, true);
            selectedItem.applyEffect(app, screen, view, false);
            screen.plants.carData = car;
        }
        CarColorState engineItem = screen.plants.carData.getEngineItem();
        // pet.changed is set when the stored selection changes or the previewed car was just stored.
        if (inCar || engineItem.selected != item) {
            engineItem.selected = item;
            screen.changed = true;
        }
        if (view instanceof OutsideView) {
            ((OutsideView) view).player.refresh();
        }
        super.onAfterPurchase(balloon);
    }


    @Override
    protected String getTitle() {
        return ((CarColor) item.manager).getName();
    }

    @Override
    public void dispose() {
        if (inCar) {
            outside.bindFriend(screen.plants.carData);
            if (view instanceof OutsideView)
                ((OutsideView) view).refreshWalker();
        } else {
            outside.updateStem(screen.plants.carData.getEngineItem().selected);
        }
        super.dispose();
    }

    @Override
    protected void refreshContent() {
        Upgrade item = this.item;
        if (inCar) {
            CarState car = (CarState) item.holder.parent;
            car.getEngineItem().selected = this.item;
            WheelSelection bodyItem = car.getBodyItem();
            // The body item id is built from the chassis sort order together with the color code.
            int id = CarWheel.encodeWheelId(car.getChassis().getSortOrder(), ((CarColor) item.manager).getColorId());
            selectedItem = bodyItem.findOrCreateItem(bodyItem.context.findItemById(id));
            bodyItem.selectedWheel = selectedItem;
            outside.bindFriend(car);
            if (view instanceof OutsideView)
                ((OutsideView) view).refreshWalker();
        } else {
            outside.updateStem(item);
        }
    }

    @Override
    protected void reload() {
        if (inCar)
            ((CarState) item.holder.parent).markOwned(app, screen, view);
        super.reload();
    }


}
