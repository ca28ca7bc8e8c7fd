/*
 * Thread that ShoesMenu.createItems starts over the list it builds; run walks that list once and
 * calls refreshPreview on each ShoeItemView, passing over the remove and choice buttons.
 */
package me.pou.app2.room.shoes;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


// Loads the shoe previews off the UI thread.
class ShoesLoader extends Thread {
    final ShoesMenu menu;
    private final ArrayList items;

    ShoesLoader(ShoesMenu menu, ArrayList items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Item item = (Item) items.get(i);
            if (item instanceof ShoeItemView) {
                ((ShoeItemView) item).refreshPreview();
            }
        }
    }
}
