/*
 * Lists the color variants of one beard tier as BeardItem rows. createItems resolves each Beard
 * against screen.mirrors to get its Upgrade, and adds every upgrade to one shared context list.
 * invalidate refreshes every row's status before the base redraw.
 */
package me.pou.app2.beards;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

public class BeardTypeScreen extends ListPanel {
	
	private BeardType type;
	private Pet pet;

	public BeardTypeScreen(App app, PetState state, AppView view, Widget parent, BeardType type, Pet pet) { 
		super(app, state, view, parent, true, type.getName());
		this.type = type;
		this.pet = pet;
	}

	@Override
	public ArrayList createItems() {
		ArrayList<me.pou.app2.k.ui.Item> result = new ArrayList<>();
		// The same context list is given to every row and keeps growing during the loop, so once
		// the loop ends each row holds all upgrades of the tier.
		ArrayList<Upgrade> context = new ArrayList<>();
		for (Item item : (ArrayList<Item>)type.getAvailable()) {
			// Each beard is resolved against screen.mirrors before it gets a row.
			Upgrade upgrade = screen.mirrors.findOrCreateItem(item);
			context.add(upgrade);
			result.add(new BeardItem(this, context, upgrade, pet));
		}
		return result;
	}
	
	@Override
	public void invalidate() {
		if (redraw) {
			for (me.pou.app2.k.ui.Item element : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				// The cast holds because createItems fills the list with BeardItem rows only.
				BeardItem beardItem = (BeardItem)element;
				beardItem.refresh();
			}
		}
		super.invalidate();
	}
}
