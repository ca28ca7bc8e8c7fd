/*
 * Lists the potion catalog as PotionButtons under the potions title string.
 */
package me.pou.app2.potions;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class PotionMenu extends ListPanel {
	public PotionMenu(App app, PetState pet, AppView view, Widget parentList) {
		super(app, pet, view, parentList, true, app.getString(R.string.potions));
	}

	@Override
	@SuppressWarnings("rawtypes")
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The size is read once for each createItems call.
		int count = screen.potions.size();
		// The rows follow screen.potions index order, and each entry is cast to Potion.
		for (int i = 0; i < count; i++)
			items.add(new PotionButton(this, (Potion) screen.potions.get(i)));
		return items;
	}
}
