/*
 * Thread started by StickersMenu.createItems over the list it has just built; run goes through
 * that list once, calling refreshPreview on each StickerItemView and passing over the remove and
 * choice buttons.
 */
package me.pou.app2.room.stickers;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


// Loads the sticker previews off the UI thread.
class StickersLoader extends Thread {
    final StickersMenu menu;
    private final ArrayList items;

    StickersLoader(StickersMenu menu, ArrayList items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Item item = (Item) items.get(i);
            if (item instanceof StickerItemView) {
                ((StickerItemView) item).refreshPreview();
            }
        }
    }
}
