/*
 * Shoes list panel whose createItems lays out a RemoveShoeButton when screen.mats has a selection,
 * then one ShoeItemView per active ShoeSlot, then a ShoeItemButton when the view is a RoomView.
 */
package me.pou.app2.room.shoes;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.g.shoes.ShoeSlot;

public class ShoesMenu extends ListPanel {
    private Pet callback;

    public ShoesMenu(App app, PetState petState, AppView view, Widget parent, Pet callback) {
        super(app, petState, view, parent, true, app.getString(R.string.shoes));
        this.callback = callback;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        if (screen.mats.selected != null) {
            list.add(new RemoveShoeButton(this, callback));
        }
        ArrayList shoes = screen.mats.getActiveItems();
        int size = shoes.size();
        for (int i = 0; i < size; ++i) {
            list.add(new ShoeItemView(this, (ShoeSlot) shoes.get(i), callback));
        }
        if (view instanceof RoomView) {
            list.add(new ShoeItemButton(this, callback));
        }
        // The loader starts before the list is returned, so the list goes back without waiting for
        // the previews; refreshPreview fills each ShoeItemView's sprite when the loader reaches
        // it.
        new ShoesLoader(this, list).start();
        return list;
    }
}
