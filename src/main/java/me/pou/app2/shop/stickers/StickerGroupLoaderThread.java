/*
 * Background thread that loads images for a group screen's list. StickerCards load their sticker
 * icon, and every other item is cast to ColorOptionItem and loads its shape bitmap.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;
import java.util.Iterator;


class StickerGroupLoaderThread extends Thread {
	final StickerGroupScreen owner;
	private final ArrayList items;
	
	StickerGroupLoaderThread(StickerGroupScreen owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run() {
		Item item;
    	for (Iterator it = items.iterator(); it.hasNext();) {
    		item = (Item)it.next();
    		if (item instanceof StickerCard) {
    			StickerCard card = (StickerCard)item;
    			card.refresh();
    		} else ((ColorOptionItem)item).refresh();
    	}
	}
}
