/*
 * Lists neckwear groups as NeckwearGroupButton tiles, both for the root menu and for groups that
 * branch. createItems builds the buttons, then starts MenuRenderThread on the same list, so the
 * tiles appear first and get their previews later.
 */
package me.pou.app2.neckwear;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Item;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.pet3.PetState;

public class NeckwearMenuScene extends ListPanel {
	
	private boolean includeRoot;
	
	private NeckwearStateHolder data;
	
	private NeckwearGroup group;
	private ArrayList items4;
	
	public NeckwearMenuScene(App app, PetState screen, AppView view, Widget parentMenu, boolean includeRoot, NeckwearGroup group, ArrayList items4, NeckwearStateHolder data) {
		super( app, screen, view, parentMenu, true, group == null ? App.getLocalizedString(R.string.neckwear) : group.getName() );
		
		this.includeRoot = includeRoot;
		this.group = group;
		this.items4 = items4;
		this.data = data;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList<Item> items = new ArrayList<Item>();
		
		// The remove button appears only on the root menu and only while something is selected.
		// MenuRenderThread skips it because it is not a group button.
		if ( includeRoot && data.state.selectedItem != null ) {
			items.add( new RemoveOutfitButton(this, data) );
		}
		
		ArrayList all;
		
		if ( group == null ) {
			all = data.state.context.getRootNodes();
			
		} else if ( items4 != null ) {
			all = items4;
			
		} else {
			all = group.getOwned();
		}
		
		for ( ItemCollection _group : (ArrayList<ItemCollection>) all ) {
			items.add( new NeckwearGroupButton(this, (NeckwearGroup) _group, data) );
		}
		
		new MenuRenderThread(this, items).start();
		
		return items;
	}
	
}
