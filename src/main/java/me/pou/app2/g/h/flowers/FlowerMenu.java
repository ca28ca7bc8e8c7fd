package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

/**
 * Lists every flower of one type (40 or 60) for one slot, titled with Flower.typeName. The rows
 * are returned right away, and FlowerLoadThread loads their icons in the background.
 */
public class FlowerMenu extends ListPanel {

	private int flowerType;
	private int index;

	public FlowerMenu(App app, PetState player, OutsideView view,
			Widget parent, int flowerType, int index) {
		super(app, player, view, parent, true, app.resolveStringName(Flower.typeName(flowerType)));
		this.flowerType = flowerType;
		this.index = index;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		ArrayList<UnlockableItem> flowers = (ArrayList<UnlockableItem>) screen.flowers.itemsOfType(flowerType);
		for (UnlockableItem item : flowers) {
			// The slot index is handed on as the item's variant, which FlowerShop later uses to
			// pick the slot.
			items.add(new FlowerItem(this, (Flower) item, index));
		}
		new FlowerLoadThread(this, items).start();
		return items;
	}
}
