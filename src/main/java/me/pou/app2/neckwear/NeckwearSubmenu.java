/*
 * Lists the buyable items of one NeckwearGroup as NeckwearOptionButton rows, each paired with its
 * inventory holder, then starts SubmenuRenderThread to add the previews.
 */
package me.pou.app2.neckwear;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.k.ui.ListPanel;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

public class NeckwearSubmenu extends ListPanel {
	
	private NeckwearStateHolder data;
	private NeckwearGroup group;
	
	public NeckwearSubmenu(App app, PetState screen, AppView view, Widget parentMenu, NeckwearGroup group, NeckwearStateHolder data) {
		super( app, screen, view, parentMenu, true, group.getName() );
		
		this.group = group;
		this.data = data;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList<me.pou.app2.k.ui.Item> items = new ArrayList<me.pou.app2.k.ui.Item>();
		
		// entries is rebuilt on each call, so the list NeckwearPurchaseScene hands to its dialog
		// matches the rows of the last submenu built.
		data.entries = new ArrayList<Upgrade>();
		
		// getAvailable() must return a list here; null would throw in the loop.
		for ( Item item : (ArrayList<Item>) group.getAvailable() ) {
			// The holder, not the bare item, goes into entries and the row, so status and purchase
			// work on inventory state.
			Upgrade holder = data.state.findOrCreateItem(item);
			data.entries.add( holder );
			// The cast relies on NeckwearState.createItem making NeckwearItemHolder instances.
			items.add( new NeckwearOptionButton(this, (NeckwearItemHolder) holder, data) );
		}
		
		new SubmenuRenderThread(this, items).start();
		
		return items;
	}

}
