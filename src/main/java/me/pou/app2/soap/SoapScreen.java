/*
 * An item dialog that previews a soap in the room while it is browsed, commits it as the selected
 * soap on change, and puts the selected soap back when the dialog closes.
 */
package me.pou.app2.soap;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class SoapScreen extends ItemDialog {
    public SoapScreen(App app, PetState pet, AppView view, Widget screen, Soap item) {
        super(app, pet, view, screen, item, false);
        enabled = false;
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        // Naming the item also previews it: the room view shows this soap before its title is
        // returned.
        Soap c = (Soap) item;
        ((RoomView) view).setSoap(c);
        return c.getTitle(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean back) {
        Soap m = (Soap) item;

        // The selection is stored before the room is refreshed and before super.notifyChange runs.
        if (screen.soaps.selected != m)
            screen.soaps.selected = m;

        if (view instanceof RoomView) {
            RoomView v = (RoomView) view;
            v.roomWorld.refresh();
        }

        super.notifyChange(item, back);
    }

    @Override
    public void dispose() {
        ((RoomView) view).setSoap(screen.soaps.selected);
        // Restoring the selected soap first undoes any preview that notifyChange did not commit.
        super.dispose();
    }
}
