/*
 * Lists every colour of one eyelash set as buttons, titled with the set's name. It also rebuilds
 * the shared entries list, so the wear dialog steps through the same items in the same order as
 * the buttons.
 */
package me.pou.app2.eyelashes;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class EyelashListView extends ListPanel {

	private EyelashSet eyelashSet;
	private EyelashState state;

	public EyelashListView(App app, PetState screen, AppView view,
			Widget list, EyelashSet eyelashSet, EyelashState state) {
		super(app, screen, view, list, true, eyelashSet.getCharacterName());
		this.eyelashSet = eyelashSet;
		this.state = state;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Replaced rather than cleared on each build, so entries always match the buttons just
		// made.
		state.entries = new ArrayList();
		ArrayList eyelashItems = eyelashSet.getAvailable();
		for(int i = 0; i < eyelashItems.size(); i++) {
			Item eyelashItem = (Item) eyelashItems.get(i);
			// Reuses the holder the manager already has for this item, so ownership carries over;
			// the cast below relies on the manager creating EyelashItemHolder.
			Upgrade item = state.manager.findOrCreateItem(eyelashItem);
			state.entries.add(item);
			EyelashItemButton eyelashItemButton = new EyelashItemButton(this,
					(EyelashItemHolder) item, state);
			items.add(eyelashItemButton);
		}
		return items;
	}

	@Override
	public void invalidate() {
		// Status texts are refreshed only when a redraw is pending, and before the base class
		// repaints.
		if(redraw) {
			ArrayList items = this.items;
			for(int i = 0; i < items.size(); i++) {
				EyelashItemButton eyelashItemButton = (EyelashItemButton) items
						.get(i);
				eyelashItemButton.refreshText();
			}
		}
		super.invalidate();
	}
}
