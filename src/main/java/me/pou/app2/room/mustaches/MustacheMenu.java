/*
 * Builds the room's mustache picker from the pet state's mustache collection. It hands the
 * finished list to MustachePreviewUpdater so that icons are loaded and fitted off the calling
 * thread.
 */
package me.pou.app2.room.mustaches;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.mustaches.Mustache;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class MustacheMenu extends ListPanel{

	private Pet player;
	
	public MustacheMenu(App app, PetState screen, AppView view, Widget list, Pet player) {
		super(app, screen, view, list, true, app.getString(R.string.mustaches));
		this.player=player;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items=new ArrayList();
		
		// The order is: a remove tile only while a mustache is selected, then one option per owned
		// mustache, then a shop tile only inside a RoomView.
		if(screen.mustaches.selected!=null) {
			items.add(new RemoveMustacheButton(this, player));
		}
		ArrayList mustaches=screen.mustaches.ownedItems();
		for(int i=0, l=mustaches.size();i<l;i++) {
			items.add(new MustacheOption(this, (Mustache)mustaches.get(i), player));
		}
		
		if(view instanceof RoomView) {
			items.add(new MustacheShopButton(this, player));
		}
		
		// The loader starts on the same list before it is returned, so the tiles appear at once
		// and receive their fitted icons as the thread reaches each one.
		new MustachePreviewUpdater(this, items).start();
		
		return items;
	}
}
