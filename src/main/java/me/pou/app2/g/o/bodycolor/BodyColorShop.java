package me.pou.app2.g.o.bodycolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

public class BodyColorShop extends UpgradeDialog {
    private Pet pet;

    public BodyColorShop(App app, PetState x, AppView view, Widget scene, ArrayList list, BodyColorButton bodyColor, Pet pet) {
        super(app, x, view, scene, list, bodyColor, false);
        this.pet = pet;
    }

    /**
     * Only a change of color updates the selection and sets clean and changed. The body item is
     * updated only when forceApply is false, and the base call runs last.
     */
    @Override
    protected void onAfterPurchase(boolean forceApply) {
        if (screen.cribs.selected != item) {
            screen.cribs.selected = (BodyColorButton)item;
            screen.clean = true;
            screen.changed = true;
        }
        if (!forceApply) {
            pet.refresh();
        }
        super.onAfterPurchase(forceApply);
    }

    @Override
    protected String getTitle() {
        return ((BodyColorButton)item).getBodyColor().getLocalizedColorName();
    }

    /**
     * Puts the selected color back on the pet, undoing any preview left by refreshContent.
     */
    @Override
    public void dispose() {
        pet.setBodyColor(screen.cribs.selected);
        super.dispose();
    }

    /**
     * Previews the viewed color without changing the selection.
     */
    @Override
    protected void refreshContent() {
        pet.setBodyColor((BodyColorButton)item);
    }
}
