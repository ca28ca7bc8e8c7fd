/*
 * Background thread that walks the given rows in order and calls refreshIcon on each, so the
 * shower images load away from the calling thread.
 */
package me.pou.app2.shower;

import java.util.ArrayList;
import java.util.Iterator;

class ShowerLoader extends Thread {
	final ShowerList owner;

	private final ArrayList items;

	ShowerLoader(ShowerList sl, ArrayList items) {
		owner = sl;
		this.items = items;
	}

	@Override
	public void run() {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			((ShowerItem) iterator.next()).refreshIcon();
		}
	}
}
