/*
 * Lists the selectable palettes under a localized title, with one ColorOption per palette index,
 * in the order they are added below.
 */
package me.pou.app2.colors;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ColorSelectMenu extends ListPanel {

	public ColorSelectMenu(App app, PetState petState, AppView view,
			Widget parent) {
		
		super(app, petState, view, parent, true, App.getLocalizedString(R.string.select_colors));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		items.add(new ColorOption(this, 1));
		items.add(new ColorOption(this, 2));
		items.add(new ColorOption(this, 3));
		items.add(new ColorOption(this, 4));
		// Palette 6 is added before palette 5, so it comes first in the list.
		items.add(new ColorOption(this, 6));
		items.add(new ColorOption(this, 5));
		
		return items;
	}

}
