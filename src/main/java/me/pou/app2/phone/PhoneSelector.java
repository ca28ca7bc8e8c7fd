/*
 * Dialog for choosing a phone that previews each shown phone on the outside view. getItemName sets
 * the view's phone as a side effect, and notifyChange stores the choice in the inventory and
 * refreshes the player. dispose puts the stored selection back on the view, so a browsed phone
 * that was not chosen is undone.
 */
package me.pou.app2.phone;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class PhoneSelector extends ItemDialog {

    public PhoneSelector(App app, PetState s, OutsideView view, Widget list, Phone phone) {
        super(app, s, view, list, phone, false);
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Phone phone = (Phone)item;
        ((OutsideView)view).setPhone(phone);
        return phone.getLabel(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean playButtonSound) {
        // The selection is stored before the view's pet refreshes and before
        // super.notifyChange runs.
        if (screen.phones.selected != (Phone)item) {
            screen.phones.selected = (Phone)item;
        }
        ((OutsideView)view).player.refresh();
        super.notifyChange(item, playButtonSound);
    }

    @Override
    public void dispose() {
        ((OutsideView)view).setPhone(screen.phones.selected);
        super.dispose();
    }

}
