/*
 * Outfits list panel whose createItems builds its tiles in a fixed order. A ClearOutfitButton
 * comes first when screen.sinks has a selection, then one OutfitItemView for each entry of
 * getActiveItems, and last a RemoveOutfitButton when the view is a RoomView. Every tile gets the
 * same Pet callback, so choosing or clearing an outfit reports back to it.
 */
package me.pou.app2.room.outfits;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.g.outfits.OutfitItemHolder;

public class OutfitsMenu extends ListPanel {
    private Pet callback;

    public OutfitsMenu(App app, PetState petState, AppView view, Widget parent, Pet callback) {
        super(app, petState, view, parent, true, app.getString(R.string.outfits));
        this.callback = callback;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        if (screen.sinks.selected != null) {
            list.add(new ClearOutfitButton(this, callback));
        }
        ArrayList outfits = screen.sinks.getActiveItems();
        int size = outfits.size();
        int i = 0;
        while (i < size) {
            list.add(new OutfitItemView(this, (OutfitItemHolder) outfits.get(i), callback));
            i++;
        }
        if (view instanceof RoomView) {
            list.add(new RemoveOutfitButton(this, callback));
        }
        return list;
    }
}
