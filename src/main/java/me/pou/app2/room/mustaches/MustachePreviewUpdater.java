/*
 * Walks a finished mustache menu list on its own thread. It calls fitToScreen on each
 * MustacheOption in list order and skips the remove and shop tiles.
 */
package me.pou.app2.room.mustaches;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


// Loads and fits the mustache previews in the background.
class MustachePreviewUpdater extends Thread {

	final MustacheMenu owner;
	private final ArrayList options;
	
	MustachePreviewUpdater(MustacheMenu owner, ArrayList options) {
		this.owner=owner;
		this.options=options;
	}
	
	@Override
	public void run() {
		for(int i=0, l=options.size();i<l;i++) {
			Item element=(Item)options.get(i);
			if(element instanceof MustacheOption) {
				((MustacheOption)element).fitToScreen();
			}
		}
	}
}
