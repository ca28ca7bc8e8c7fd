/*
 * Builds the room's lipstick picker from the pet state's lipstick collection. Each tile it returns
 * changes the shared selection and the pet, then clears the scene.
 */
package me.pou.app2.room.lipsticks;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LipstickMenu extends ListPanel {

	private Pet player;
	
	public LipstickMenu(App app, PetState screen, AppView view, Widget list, Pet player) {
		super(app, screen, view, list, true, app.getString(R.string.lipsticks));
		this.player=player;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items=new ArrayList();
		
		if(screen.lipsticks.selected!=null) {
			items.add(new RemoveLipstickButton(this, player));
		}
		ArrayList lipsticks=screen.lipsticks.ownedItems();
		for(int i=0, l=lipsticks.size();i<l;i++) {
			items.add(new LipstickOption(this, (Lipstick)lipsticks.get(i), player));
		}
		
		if(view instanceof RoomView) {
			items.add(new LipstickShopButton(this, player));
		}
		
		return items;
	}
	
}
