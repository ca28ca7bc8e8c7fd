package me.pou.app2.room.shelf;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.room.CountedRoomRef;

/*
 * This is the shelf menu where you choose an item
 */
public class ShelfMenu extends ListPanel {

	public ShelfMenu(App app, PetState pet, AppView view, Widget cameFrom) {
		super(app, pet, view, cameFrom, true, app.getString(R.string.shelf));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList a = new ArrayList();
		ArrayList items = screen.outsideRooms;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			// Every entry in screen.outsideRooms must be a CountedRoomRef, or this cast throws.
			a.add(new ShelfItem(this, (CountedRoomRef) items.get(i)));
		}
		// The more button is always last, and it is present even when the shelf is empty.
		a.add(new ShelfMoreButton(this));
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
