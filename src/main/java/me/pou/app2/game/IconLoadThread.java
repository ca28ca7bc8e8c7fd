/*
 * Fills in each row's icon and caption on a separate thread, so createItems returns without
 * waiting for images; every item must be a GameEntry.
 */
package me.pou.app2.game;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class IconLoadThread extends Thread {
	private final ArrayList items;
	final GameListScreen listScreen;

	IconLoadThread(GameListScreen listScreen, ArrayList items) {
		this.listScreen = listScreen;
		this.items = items;
	}

	@Override
	public void run() {
		for (Item c: (ArrayList<Item>)items) {
			((GameEntry)c).loadImages();
		}
	}
}
