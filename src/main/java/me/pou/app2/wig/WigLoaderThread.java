package me.pou.app2.wig;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.util.widget.ListItem;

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
		for(ListItem item : (ArrayList<ListItem>) this.items) {
			if(item instanceof WigCategoryButton)
				((WigCategoryButton) item).loadItems(hairCache, colorPcx);
		}
	}
}
