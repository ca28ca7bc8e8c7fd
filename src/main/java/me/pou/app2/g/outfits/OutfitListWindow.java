/*
 * Builds one level of the outfit browser: the root categories, or the children of a chosen
 * category, each as an OutfitButton. The selection lives in screen.sinks, and a background thread
 * renders previews onto the buttons after the list is built.
 */
package me.pou.app2.g.outfits;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class OutfitListWindow extends ListPanel {

	private boolean showRemove;
	private OutfitChoice current;
	private ArrayList children;
	private Pet preview;
	
	public OutfitListWindow(App app, PetState pet, AppView app2, Widget owner, boolean remove, OutfitChoice selected, ArrayList items, Pet preview) {
		// With no category chosen the title is the localized outfits string; otherwise it is the
		// category's title.
		super(app, pet, app2, owner, true, selected == null ? App.getLocalizedString(R.string.outfits) : selected.getTitle());
		
		this.showRemove = remove;
		this.current = selected;
		this.children = items;
		this.preview = preview;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// The remove entry appears only when asked for and an outfit is currently selected.
		if (showRemove && screen.sinks.selected != null) {
			items.add(new RemoveOutfitButton(this, preview));
		}
		
		// A passed-in child list takes precedence over asking the current category for its
		// children.
		Iterator iter = (current == null ? screen.sinks.context.getRootNodes() : children != null ? children : current.getChildren()).iterator();
		while (iter.hasNext()) {
			OutfitChoice item = (OutfitChoice)iter.next();
			// Hidden choices get no button.
			if (!item.isHidden()) {
				items.add(new OutfitButton(this, item, preview));
			}
		}
		
		// Previews load off this thread; the returned list is the same object the thread reads.
		new OutfitPreviewThread(this, items).start();
		
		return items;
	}

}
