package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

/**
 * The second menu level for one slot (variant). It starts with two FlowerSlot rows, for tulips
 * (40) and roses (60), followed by a FlowerItem for each capacity-0 flower. The rows are returned
 * at once, while their images load on a background thread.
 */
public class FlowerCategoryMenu extends ListPanel {

	private int variant;

	public FlowerCategoryMenu(App app, PetState player, OutsideView view,
			Widget parent, int variant) {
		super(app, player, view, parent, true, app.getString(R.string.flowers));
		this.variant = variant;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		FlowerSlot slotItem;
		// FlowerSlot rows receive their group icon in their constructor, so the loader thread only
		// needs to fill in the FlowerItems.
		slotItem = new FlowerSlot(this, 40, variant);
		items.add(slotItem);
		slotItem = new FlowerSlot(this, 60, variant);
		items.add(slotItem);

		ArrayList<UnlockableItem> flowers = (ArrayList<UnlockableItem>) screen.flowers.itemsOfType(0);

		for (UnlockableItem item : flowers) {
			items.add(new FlowerItem(this, (Flower)item, variant));
		}
		// The thread starts before the list is returned, so rows can appear before their images
		// are set.
		new FlowerCategoryThread(this, items).start();
		return items;
	}
}
