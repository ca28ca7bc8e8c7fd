/*
 * Background thread that goes through a shoe list's items and asks each ShoeButton to refresh
 * itself. Every button refreshed in one run gets the same two SparseArrays, which are created
 * fresh for that run.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.k.ui.Item;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;


class ShoeLoaderThread extends Thread {
	final ShoeChoiceWindow owner;
	private final ArrayList items;
	
	ShoeLoaderThread(ShoeChoiceWindow owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run() {
		SparseArray bmps = new SparseArray();
    	SparseArray names = new SparseArray();
    	Item item;
    	for (Iterator it = items.iterator(); it.hasNext();) {
    		item = (Item)it.next();
    		// Items that are not ShoeButton instances are skipped without being refreshed.
    		if (item instanceof ShoeButton) {
    			((ShoeButton)item).refresh(bmps, names);
    		}
    	}
	}
}
