/*
 * Runs on a separate thread, calling showInfo on each row in list order.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class GlassesLoader extends Thread {
	
	private final ArrayList items;
	final GlassesListView owner;
	
	GlassesLoader(GlassesListView list, ArrayList items) {
		owner = list;
		this.items = items;
	}

	@Override
	public void run() {
		for (Item element : (ArrayList<Item>)items) {
			((EyeglassesDetailView)element).showInfo();
		}
	}

}
