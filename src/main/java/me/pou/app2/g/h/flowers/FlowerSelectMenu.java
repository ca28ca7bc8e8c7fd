package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

/**
 * The first flower menu: one FlowerSlotItem per slot, numbered 0 to 4.
 */
public class FlowerSelectMenu extends ListPanel {

	public FlowerSelectMenu(App app, PetState player, OutsideView view, Widget parent) {
		super(app, player, view, parent, true, app.getString(R.string.select_flower));
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The 5 here matches the slot count in FlowerCollection.
		for (int i = 0; i < 5; ++i) {
			items.add(new FlowerSlotItem(this, i));
		}
		return items;
	}

}
