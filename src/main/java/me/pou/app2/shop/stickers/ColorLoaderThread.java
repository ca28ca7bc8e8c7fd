/*
 * Background thread that loads the icon of every card in a color picker list by calling refresh on
 * each one. Every item is cast to StickerCard, so the list must hold only cards.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;
import java.util.Iterator;


class ColorLoaderThread extends Thread {
	final ColorPickerScreen owner;
	private final ArrayList items;
	
	ColorLoaderThread(ColorPickerScreen owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run() {
    	Item item;
    	for (Iterator it = items.iterator(); it.hasNext();) {
    		item = (Item)it.next();
    		StickerCard card = (StickerCard)item;
			card.refresh();
    	}
	}
}
