/*
 * Item dialog for one lipstick that previews it on the pet while the dialog is open and stores the
 * choice. Getting the name applies the outline preview, notifyChange stores the selection and
 * marks the state changed, and dispose resets the outline to the stored selection.
 */
package me.pou.app2.lipsticks;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class LipstickSelector extends ItemDialog {

    private Pet player;

    public LipstickSelector(App app, PetState screen, AppView view, Widget parent, Lipstick item, Pet pet) {
        super(app, screen, view, parent, item, false);
        player = pet;
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Lipstick lipstick = (Lipstick) item;
        // Side effect: looking up the name also puts this lipstick on the pet as a preview.
        player.motion.setOutline(lipstick);
        return lipstick.getLabel(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean equip) {
        // Any notifyChange call stores this item, but the flags are set only when the selection
        // actually changes; the pet is refreshed in both cases.
        if (screen.lipsticks.selected != (Lipstick) item) {
            screen.lipsticks.selected = (Lipstick) item;
            screen.clean = true;
            screen.changed = true;
        }
        player.refresh();
        super.notifyChange(item,equip);
    }

    @Override
    public void dispose() {
        // Restores the stored lipstick, or none, so a previewed shade does not stay on the pet.
        player.motion.setOutline(screen.lipsticks.selected);
        super.dispose();
    }
}
