package me.pou.app2.wig;

import java.util.ArrayList;

import me.pou.app2.util.widget.ListItem;

/**
 * Builds each row's preview off the UI thread. A row stays blank until its refresh finishes.
 */
class ItemPreloadThread extends Thread {
	final WigListScreen screen;
	private final ArrayList items;

	ItemPreloadThread(WigListScreen aScreen, ArrayList listItems) {
		screen = aScreen;
		items = listItems;
	}

	@Override
	public void run() {
		for(ListItem i : (ArrayList<ListItem>) items) {
			((WigPurchaseItem)i).refresh();
		}
	}
}
