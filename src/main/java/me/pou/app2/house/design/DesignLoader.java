/*
 * Background thread that gives each ColorButton in the list its preview image by calling
 * applySelected in list order.
 */
package me.pou.app2.house.design;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class DesignLoader extends Thread {
	
	private final ArrayList items;
	final DesignSelectMenu menu;
	
	DesignLoader(DesignSelectMenu menu, ArrayList items) {
		this.menu = menu;
		this.items = items;
	}
	
	@Override
	public void run() {
		for (Item item : (ArrayList<Item>)items) {
			((ColorButton)item).applySelected();
		}
	}

}
