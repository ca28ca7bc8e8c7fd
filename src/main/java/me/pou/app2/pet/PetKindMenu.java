/*
 * Builds the species list from the root items of screen.books' tree. Each item is looked up or
 * created as a PetCollection, then wrapped in a PetKindButton with a new PetActionInfo.
 */
package me.pou.app2.pet;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.dialog.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

/**
 * One button per species. A species not owned is a new, unsaved collection each time.
 */
public class PetKindMenu extends ListPanel {

	/**
	 * Becomes the target, the previewing pet, of every PetActionInfo made here.
	 */
	private Character walker;

	public PetKindMenu(App app, PetState state, AppView view, Widget parent, Character walker) {
		super(app, state, view, parent, true, app.getString(R.string.pet));
		this.walker = walker;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Each build makes new PetActionInfo objects, so each records whether its species is owned
		// at that moment, and hasChanged compares with that.
		for (Object item : screen.books.context.getRootItems()) {
			PetCollection collection = (PetCollection) screen.books.findOrCreateItem((Item) item);
			items.add(new PetKindButton(this, new PetActionInfo(collection, walker, this)));
		}
		return items;
	}
}
