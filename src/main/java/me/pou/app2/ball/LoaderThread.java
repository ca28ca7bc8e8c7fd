/*
 * A background thread that StageLoader starts once it has built its list. It walks the given items
 * in order and calls refresh on each one, and every item must be a BallItem.
 */
package me.pou.app2.ball;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class LoaderThread extends Thread {

	private final ArrayList items;
	final StageLoader owner;

	LoaderThread(StageLoader loader, ArrayList items) {
		this.owner = loader;
		this.items = items;
	}

	@Override
	public void run() {
		for (Item ba : (ArrayList<Item>) items) {
			((BallItem) ba).refresh();
		}
	}
}
