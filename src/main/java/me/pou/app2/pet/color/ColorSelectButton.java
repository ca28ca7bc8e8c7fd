/*
 * Upgrade dialog for one head color that previews it on the pet while open and puts the saved
 * selection back when closed. After a purchase it makes this item the selection and marks the
 * screen changed. It then reloads the pet panel if the pet reports a change, and only after that
 * runs the base handling.
 */
package me.pou.app2.pet.color;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;

public class ColorSelectButton extends UpgradeDialog {
    private PetActionInfo petInfo;

    public ColorSelectButton(App app, PetState screen, AppView view, Widget list, HeadColorSlot item, PetActionInfo pet) {
        super(app, screen, view, list, pet.items, item, false);
        this.petInfo = pet;
    }

    @Override
    protected void onAfterPurchase(boolean savedZoom) {
        HeadColorManager mgr = this.petInfo.collection.getClothes();
        // Only a different selection marks the screen changed, so buying or confirming the color
        // that is already selected leaves the flag alone.
        if (mgr.selected != this.item) {
            mgr.selected = (HeadColorSlot) this.item;
            screen.changed = true;
        }
        if (this.petInfo.hasChanged()) {
            this.petInfo.panel.reload();
        }
        super.onAfterPurchase(savedZoom);
    }

    @Override
    protected String getTitle() {
        return ((HeadColor)item.manager).getLabel();
    }

    // Restores the preview to the currently selected color
    @Override
    public void dispose() {
        this.petInfo.target.setHead(this.petInfo.collection.getClothes().selected);
        super.dispose();
    }

    @Override
    protected void refreshContent() {
        this.petInfo.target.setHead((HeadColorSlot) this.item);
    }
}
