/*
 * Loads each shoe tile in the given list on a background thread.
 */
package me.pou.app2.g.shoes;

import java.util.ArrayList;
import java.util.Iterator;

class ShoeItemLoader extends Thread {
	final ShoeListWindow window;
	private final ArrayList items;
	
	ShoeItemLoader(ShoeListWindow window, ArrayList arraylist)
	{
		this.window = window;
		items = arraylist;
	}

	@Override
	public void run()
	{
		ShoeTile item;
		// load() runs in the loop's update step, after each tile is taken from the iterator.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); item.load()) {
			item = (ShoeTile)iterator.next();
		}
	}
}
