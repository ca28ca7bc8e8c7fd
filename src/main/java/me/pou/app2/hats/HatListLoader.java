/*
 * A thread that walks a card list once and calls loadImage on each HatCard, skipping any other
 * item. HatListMenu starts one for each list it builds.
 */
package me.pou.app2.hats;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.k.ui.Item;

// Loads the hat images of the cards in a background thread.
class HatListLoader extends Thread {
    final HatListMenu menu;
    private final ArrayList items;

    HatListLoader(HatListMenu menu, ArrayList itemList) {
        super();
        this.menu = menu;
        this.items = itemList;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Item item = (Item) it.next();
            if (item instanceof HatCard) {
                ((HatCard) item).loadImage();
            }
        }
    }
}
