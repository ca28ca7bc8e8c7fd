/*
 * Runs fitToView on each hat cell of a newly built hat list, on its own thread, so each icon is
 * loaded and scaled to fit its cell.
 */
package me.pou.app2.room.item.hat;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

class HatMenuThread extends Thread {

    final HatMenu menu;
    private final ArrayList items;

    HatMenuThread(HatMenu menu, ArrayList items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void run() {
        int len = items.size();
        Item item;
        for(int i=0; i<len; i++){
            item=(Item)items.get(i);
            // The remove and more buttons in the same list are not HatItems, so they are skipped.
            if(item instanceof HatItem)
                ((HatItem)item).fitToView();
        }
    }
}
