/*
 * Lists the four colour screens of an owned species under the species name. Every button gets the
 * same PetActionInfo as the button that opened this menu, so all of them work on one species, one
 * preview pet and one species list.
 */
package me.pou.app2.pet;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.g.k.bodycolor.BodyColorButton;
import me.pou.app2.g.k.feetcolor.FeetColorButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet.color.ColorListButton;
import me.pou.app2.pet2.NoseColorScreen;
import me.pou.app2.pet3.PetState;

/**
 * The four colour lists of an owned species.
 */
public class PetColorMenu extends ListPanel {

	/**
	 * Handed unchanged to each colour button.
	 */
	private PetActionInfo info;

	public PetColorMenu(App app, PetState state, AppView view, Widget parent, PetActionInfo info) {
		super(app, state, view, parent, true, info.collection.getPet().getName());
		this.info = info;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		items.add(new ColorListButton(this, info));
		items.add(new NoseColorScreen(this, info));
		items.add(new BodyColorButton(this, info));
		items.add(new FeetColorButton(this, info));
		return items;
	}
}
