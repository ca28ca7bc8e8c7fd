/*
 * Background thread that walks the given rows in order and calls refreshIcon on each, so the scene
 * images load away from the calling thread.
 */
package me.pou.app2.scene;

import java.util.ArrayList;
import java.util.Iterator;

class SceneLoader extends Thread {
	final SceneList owner;

	private final ArrayList items;

	SceneLoader(SceneList sl, ArrayList items) {
		owner = sl;
		this.items = items;
	}

	@Override
	public void run() {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			((SceneItem) iterator.next()).refreshIcon();
		}
	}
}
