/*
 * A dialog for one roof. It previews the roof on the house while open and stores it as the
 * selected roof when a change is notified. On close it reapplies the stored selection.
 */
package me.pou.app2.house.roof;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class RoofSelectPage extends ItemDialog {

    public RoofSelectPage(App app, PetState screen, OutsideView view, Widget list, RoofItem roof) {
        super(app, screen, view, list, roof, false);
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        // Besides returning the colour name, this puts the roof on the house as a live preview.
        RoofItem roof = (RoofItem) item;
        ((OutsideView) view).houseView.setRoof(roof);
        return roof.describe(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean settings) {
        // Only an actual change sets screen.changed.
        if (screen.roofs.selected != (item)) {
            screen.roofs.selected = (RoofItem) item;
            screen.changed = true;
        }
        // The player refresh is skipped when the notification comes from settings.
        if (!settings) {
            if (view instanceof OutsideView) {
                ((OutsideView) view).player.refresh();
            }
        }
        super.notifyChange(item, settings);
    }

    /**
     * Reapplies the stored selection, which undoes the preview unless that roof was chosen.
     */
    @Override
    public void dispose() {
        ((OutsideView) view).houseView.setRoof(screen.roofs.selected);

        super.dispose();
    }
}
