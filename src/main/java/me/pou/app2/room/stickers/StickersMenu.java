/*
 * Stickers list panel whose createItems builds a RemoveStickerButton when a sticker is selected,
 * one StickerItemView per entry from screen.stickers.ownedItems, and a StickerItemButton when the
 * view is a RoomView, all sharing the Pet callback.
 */
package me.pou.app2.room.stickers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.stickers.StickerItem;

public class StickersMenu extends ListPanel {
    private Pet callback;

    public StickersMenu(App app, PetState petState, AppView view, Widget parent, Pet callback) {
        super(app, petState, view, parent, true, app.getString(R.string.stickers));
        this.callback = callback;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        if (screen.stickers.selectedSticker != null) {
            list.add(new RemoveStickerButton(this, callback));
        }
        ArrayList stickers = screen.stickers.ownedItems();
        int size = stickers.size();
        for (int i = 0; i < size; ++i) {
            list.add(new StickerItemView(this, (StickerItem) stickers.get(i), callback));
        }
        if (view instanceof RoomView) {
            list.add(new StickerItemButton(this, callback));
        }
        // Started before returning, so the list goes back without waiting for the icons; the
        // loader works on this same list object.
        new StickersLoader(this, list).start();
        return list;
    }
}
