/*
 * A thread that refreshes each DesignButton in the given list in order, so preview bitmaps are
 * built away from the caller. Every entry must be a DesignButton or the cast fails.
 */
package me.pou.app2.windows;

import java.util.ArrayList;

class DesignLoader extends Thread {

	final DesignPickerScreen owner;
	private final ArrayList items;

	DesignLoader(DesignPickerScreen pool, ArrayList result) {
		owner = pool;
		items = result;
	}

	@Override
	public void run() {
		for(Object item : items) {
			DesignButton button = (DesignButton) item;
			button.refresh();
		}
	}
}
