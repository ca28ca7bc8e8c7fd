/*
 * An item dialog for choosing the active floater. Naming an item shows it on the outside view. A
 * change stores it as the manager's chosen floater and refreshes the player. dispose sets the view
 * back to the stored floater, so the view ends on the stored choice and not on the last one shown.
 */
package me.pou.app2.playground.floaters;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class FloaterSelector extends ItemDialog {

    public FloaterSelector(App app, PetState pet, OutsideView view, Widget list, Floater floater) {
        super(app, pet, view, list, floater, false);
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Floater floater = (Floater)item;
        ((OutsideView)this.view).setFloater(floater);
        return floater.getLabel(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean animate) {
        if (screen.floaters.floater != (Floater)item) {
            screen.floaters.floater = (Floater)item;
        }
        // Only an OutsideView has a player to refresh after the choice changes.
        if (this.view instanceof OutsideView) {
            ((OutsideView)this.view).player.refresh();
        }
        super.notifyChange(item, animate);
    }

    @Override
    public void dispose() {
        ((OutsideView)this.view).setFloater(screen.floaters.floater);
        super.dispose();
    }
}
