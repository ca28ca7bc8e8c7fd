package me.pou.app2.neckwear;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.game.items.Item;
import me.pou.app2.game.items.ItemHolder;
import me.pou.app2.pet3.PetState;
import me.pou.app2.ui.menu.ListMenu;
import me.pou.app2.ui.menu.Menu;
import me.pou.app2.ui.menu.MenuEntry;

public class NeckwearSubmenu extends ListMenu {
	
	private NeckwearStateHolder data;
	private NeckwearGroup group;
	
	public NeckwearSubmenu(App app, PetState screen, AppView view, Menu parentMenu, NeckwearGroup group, NeckwearStateHolder data) {
		super( app, screen, view, parentMenu, true, group.getName() );
		
		this.group = group;
		this.data = data;
	}
	
	@Override
	public ArrayList createEntries() {
		ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
		
		// Rebuilt on every call; the purchase scene is handed this list.
		data.shownItems = new ArrayList<ItemHolder>();
		
		// getItems() must return a list here; null would throw in the loop.
		for ( Item item : (ArrayList<Item>) group.getItems() ) {
			ItemHolder holder = data.state.getHolder(item);
			data.shownItems.add( holder );
			// The cast relies on NeckwearState.createHolder making NeckwearItemHolder instances.
			items.add( new NeckwearOptionButton(this, (NeckwearItemHolder) holder, data) );
		}
		
		new SubmenuRenderThread(this, items).start();
		
		return items;
	}

}
