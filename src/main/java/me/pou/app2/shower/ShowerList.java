/*
 * Shop list panel for the showers of one category, titled with the resolved folder name.
 * createItems wraps each shower in a ShowerItem and starts a ShowerLoader thread for their icons.
 * It returns the rows at once, before the images are ready.
 */
package me.pou.app2.shower;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ShowerList extends ListPanel {
	private int category;

	public ShowerList(App a, PetState petState, AppView view, Widget parent, int category) {
		super(a, petState, view, parent, true, a.resolveStringName(Shower.getShowerFolder(category)));
		this.category = category;
	}

	@Override
	public ArrayList createItems() {
		ArrayList<Item> items = new ArrayList<Item>();
		for (UnlockableItem unlockableItem : (ArrayList<UnlockableItem>) screen.showers.itemsOfType(category)) {
			items.add(new ShowerItem(this, (Shower) unlockableItem));
		}
		new ShowerLoader(this, items).start();
		return items;
	}
}
