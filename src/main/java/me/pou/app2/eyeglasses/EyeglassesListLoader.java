/*
 * Runs through the row list that EyeglassesListScreen built and fills in each row: select actions
 * restore their selection using two sparse caches, and series rows refresh their icon and label.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.k.ui.Item;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;


// Prepares the list entries on a background thread
class EyeglassesListLoader extends Thread {

	final EyeglassesListScreen owner;
	private final ArrayList entries;
	private final boolean hasSpecial;
	
	EyeglassesListLoader(EyeglassesListScreen screen, boolean hasSpecial,
			ArrayList entries) {
		owner = screen;
		this.hasSpecial = hasSpecial;
		this.entries = entries;
	}
	
	public void run() {
		
		SparseArray previewCache = null;
		SparseArray transparencyCache = null;
		
		// The caches are created only when the list has at least one non-series row; otherwise
		// both stay null.
		if (hasSpecial) {
			previewCache = new SparseArray();
			transparencyCache = new SparseArray();
		}
		
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			Item entry = (Item)iterator.next();
			if (entry instanceof GlassesSelectAction) {
				((GlassesSelectAction)entry).restoreSelection(previewCache, transparencyCache);
			} else if (entry instanceof EyeglassesSeriesEntry) {
				((EyeglassesSeriesEntry)entry).refresh();
			}
		}
	}
}
