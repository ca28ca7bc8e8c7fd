/*
 * Top-level beard menu. createItems adds a remove entry first, but only when withReset is true and
 * a beard is worn. After it comes one BeardTypeButton for each root node of the mirrors
 * collection.
 */
package me.pou.app2.beards;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

public class BeardsScreen extends ListPanel {

	private boolean withReset;
	private Pet pet;

	public BeardsScreen(App app, PetState state, AppView view, Widget parent, boolean withReset, Pet pet) { 
		super(app, state, view, parent, true, app.getString(R.string.beards));
		this.withReset = withReset;
		this.pet = pet;
	}

	@Override
	public ArrayList createItems() {
		ArrayList<Item> result = new ArrayList<Item>();
		if (withReset) {
			Upgrade upgrade = screen.mirrors.item;
			if (upgrade != null) {	// option to remove the worn beard
				result.add(new BeardsResetButton(this, pet));
			}
		}
		for (ItemCollection type : (ArrayList<ItemCollection>)screen.mirrors.context.getRootNodes()) {
			// The cast expects every root node to be a BeardType.
			BeardTypeButton button = new BeardTypeButton(this, (BeardType)type, pet);
			result.add(button);
		}
		return result;
	}
}
