/*
 * Item dialog for one mustache that previews it on the pet while the dialog is open and stores the
 * choice. Getting the name applies the preview through setGlasses, notifyChange stores the
 * selection and marks the state changed, and dispose resets the pet to the stored selection.
 */
package me.pou.app2.mustaches;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class MustacheSelector extends ItemDialog {

    private Pet player;

    public MustacheSelector(App app, PetState screen, AppView view, Widget parent, Mustache item, Pet pet) {
        super(app, screen, view, parent, item, false);
        player = pet;
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Mustache mustache = (Mustache) item;
        // Side effect: looking up the name also puts this mustache on the pet as a preview.
        player.setGlasses(mustache);
        return mustache.getLabel(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean equip) {
        // Any notifyChange call stores this item, but the flags are set only when the selection
        // actually changes; the pet is refreshed in both cases.
        if (screen.mustaches.selected != (Mustache) item) {
            screen.mustaches.selected = (Mustache) item;
            screen.clean = true;
            screen.changed = true;
        }
        player.refresh();
        super.notifyChange(item,equip);
    }

    @Override
    public void dispose() {
        // Restores the stored mustache, or none, so a previewed shade does not stay on the pet.
        player.setGlasses(screen.mustaches.selected);
        super.dispose();
    }
}
