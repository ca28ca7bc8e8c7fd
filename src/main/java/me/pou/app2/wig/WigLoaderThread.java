/*
 * Loads category tile images off the UI thread; one pair of bitmap caches is shared by all tiles
 * in a single run.
 */
package me.pou.app2.wig;

import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;


class WigLoaderThread extends Thread {
	final WigCategoryScreen screen;
	private final ArrayList items;

	WigLoaderThread(WigCategoryScreen aScreen, ArrayList items) {
		screen = aScreen;
		this.items = items;
	}

	@Override
	public void run() {
		SparseArray<Bitmap> hairCache = new SparseArray<Bitmap>(),
				colorPcx = new SparseArray<Bitmap>();
		for(Item item : (ArrayList<Item>) this.items) {
			// Only category buttons carry images; the remove button is skipped.
			if(item instanceof WigCategoryButton)
				((WigCategoryButton) item).loadItems(hairCache, colorPcx);
		}
	}
}
