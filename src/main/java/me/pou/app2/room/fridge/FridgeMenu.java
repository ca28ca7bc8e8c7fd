package me.pou.app2.room.fridge;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.room.CountedRef;

/*
 * This is the fridge menu where you choose an item
 */
public class FridgeMenu extends ListPanel {

	public FridgeMenu(App app, PetState pet, AppView view, Widget cameFrom) {
		super(app, pet, view, cameFrom, true, app.getString(R.string.fridge));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList a = new ArrayList();
		ArrayList items = screen.rooms;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			// Every entry in screen.rooms must be a CountedRef, or this cast throws.
			a.add(new FridgeItem(this, (CountedRef) items.get(i)));
		}
		FridgeMoreButton b = new FridgeMoreButton(this); 
		// The more button is always last, and it is present even when the fridge is empty.
		a.add(b);
		return a;
	}

	@Override
	public void onEnter() {
		// Marked for rebuilding before the base entry runs, so the items are rebuilt on every
		// entry, including a return from the shop.
		reload();
		super.onEnter();
	}

}
