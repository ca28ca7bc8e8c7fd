/*
 * A list panel titled with a leaf catalog's title and showing one PillowItemView per pillow in it.
 * It pairs each pillow with its game entry in the shared context and loads the icons on a
 * background thread. When redrawn, it re-checks each row's status.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class PillowCategoryScene extends ListPanel
{
	private PillowCatalog catalog;
	private PillowContext store;
	
	public PillowCategoryScene(App pApp, PetState pPetState, AppView appView, Widget pParent, PillowCatalog catalog, PillowContext store)
	{
		super(pApp, pPetState, appView, pParent, true, catalog.getTitle());
		this.catalog = catalog;
		this.store = store;
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList elements = new ArrayList();
		
		// Expects a catalog with both color layers set; otherwise getAvailable returns null.
		ArrayList list = catalog.getAvailable();

		// Rebuilt on every call so that index i in entries matches index i in elements.
		store.entries = new ArrayList();
		for (int i=0; i<list.size(); ++i)
		{
			Item upgrade = (Item)list.get(i);
			// findOrCreateItem turns the catalog's Pillow into the game entry that holds its
			// state. The result is cast to PillowEntry, and the view gets the entry at the same
			// index.
			store.entries.add(store.game.findOrCreateItem(upgrade));
			PillowItemView view = new PillowItemView(this, (PillowEntry) store.entries.get(i), store);
			elements.add(view);
		}
		
		// Rows draw nothing until the loader has called updateView on them.
		new PillowLoader(this, elements).start();
		return elements;
	}

	@Override
	public void invalidate()
	{
		// Refreshes the badges, for example after a purchase, before the normal invalidate runs.
		if (redraw)
		{
			for (int i=0; i<items.size(); ++i)
			{
				PillowItemView item = (PillowItemView) items.get(i);
				item.refreshStatus();
			}
		}
		super.invalidate();
	}
}
