/*
 * Thread that fills in beard previews away from the caller's thread: run walks the list
 * BeardsScreen.createItems built and calls refreshPreview on each BeardPreview, skipping the
 * remove and more tiles.
 */
package me.pou.app2.room.beards;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class BeardPreviewLoader extends Thread {
	final BeardsScreen screen;
	private final ArrayList items;
	
	BeardPreviewLoader(BeardsScreen screen, ArrayList items) {
		super();
		
		this.screen = screen;
		this.items = items;
	}
	
	@Override
	public void run() {
		for (int i = 0, n = items.size(); i < n; i++) {
			Item item = (Item)items.get(i);
			if (item instanceof BeardPreview) {
				((BeardPreview)item).refreshPreview();
			}
		}
	}
}
