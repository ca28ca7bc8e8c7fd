/*
 * Builds the room's neckwear picker from the pet state's blankets collection. It then starts
 * NeckwearPreviewRenderer on the list, which draws each option's item over a rendered pet.
 */
package me.pou.app2.room.neckwear;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.neckwear.NeckwearItemHolder;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class NeckwearMenu extends ListPanel {

	private Pet player;
	
	public NeckwearMenu(App app, PetState screen, AppView view, Widget list, Pet player) {
		super(app, screen, view, list, true, app.getString(R.string.neckwear));
		this.player=player;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items=new ArrayList();
		
		// The remove tile appears only while blankets has a selected item. Every active item is
		// cast to NeckwearItemHolder, so an active item of any other Upgrade type would throw
		// here.
		if(screen.blankets.selectedItem!=null) {
			items.add(new RemoveNeckwearButton(this, player));
		}
		for(Upgrade neckwear:(ArrayList<Upgrade>)screen.blankets.getActiveItems()) {
			items.add(new NeckwearOption(this, (NeckwearItemHolder)neckwear, player));
		}
		
		// The shop tile goes last and appears only when this menu sits in a RoomView.
		if(view instanceof RoomView) {
			items.add(new NeckwearShopButton(this, player));
		}
		
		// The renderer starts on the same list before it is returned, so the options appear first
		// and get their body and overlay bitmaps when the thread reaches them.
		new NeckwearPreviewRenderer(this, items).start();
		
		return items;
	}
	
}
