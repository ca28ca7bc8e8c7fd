/*
 * Lists every colour of one eyeliner style as buttons, titled with the style's name. It also
 * rebuilds the shared entries list so the wear dialog pages through the same items in the same
 * order.
 */
package me.pou.app2.eyeliners;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class EyelinerListView extends ListPanel {

	private EyelinerSet eyelinerSet;
	private EyelinerState state;

	public EyelinerListView(App app, PetState screen, AppView view,
			Widget list, EyelinerSet eyelinerSet, EyelinerState state) {
		super(app, screen, view, list, true, eyelinerSet.getStyleName());
		this.eyelinerSet = eyelinerSet;
		this.state = state;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// A new list on each build, so entries always match the buttons just created.
		state.entries = new ArrayList();
		ArrayList eyelinerItems = eyelinerSet.getAvailable();
		for(int i = 0; i < eyelinerItems.size(); i++) {
			Item eyelinerItem = (Item) eyelinerItems.get(i);
			// Reuses the manager's existing holder for this item, keeping ownership; the cast
			// below relies on the manager creating EyelinerItemHolder.
			Upgrade item = state.manager.findOrCreateItem(eyelinerItem);
			state.entries.add(item);
			EyelinerItemButton eyelinerItemButton = new EyelinerItemButton(this,
					(EyelinerItemHolder) item, state);
			items.add(eyelinerItemButton);
		}
		return items;
	}

	@Override
	public void invalidate() {
		// Status texts are refreshed only when a redraw is pending, before the base class
		// repaints.
		if(redraw) {
			ArrayList items = this.items;
			for(int i = 0; i < items.size(); i++) {
				EyelinerItemButton eyelinerItemButton = (EyelinerItemButton) items
						.get(i);
				eyelinerItemButton.refreshText();
			}
		}
		super.invalidate();
	}
}
