/*
 * Fills in each wig purchase row off the UI thread by calling its refresh, which marks the row
 * loaded so it starts drawing.
 */
package me.pou.app2.wig;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class ItemPreloadThread extends Thread {
	final WigListScreen screen;
	private final ArrayList items;

	ItemPreloadThread(WigListScreen aScreen, ArrayList listItems) {
		screen = aScreen;
		items = listItems;
	}

	@Override
	public void run() {
		for(Item i : (ArrayList<Item>) items) {
			((WigPurchaseItem)i).refresh();
		}
	}
}
