package me.pou.app2.g.h.flowers;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

/**
 * A flower dialog for a single slot. getItemName previews the flower there, notifyChange stores it
 * in screen.flowers and marks the screen changed, and dispose restores the slot's stored flower on
 * the view.
 */
public class FlowerShop extends ItemDialog {

	private int index;

	public FlowerShop(App app, PetState player, OutsideView view,
			Widget parent, Flower flower, int index) {
		super(app, player, view, parent, flower, false);
		this.index = index;
	}

	@Override
	protected String getItemName(UnlockableItem item) {
		Flower flower = (Flower) item;
		((OutsideView) view).setFlower(flower, index);
		// The dialog is given an empty name; the call is made only for its preview side effect.
		return "";
	}

	@Override
	protected void notifyChange(UnlockableItem item, boolean buying) {
		// screen.changed is set only when the slot really gets a different flower.
		if (screen.flowers.getFlower(index) != (Flower) item) {
			screen.flowers.setFlower(index, (Flower) item);
			screen.changed = true;
		}
		((OutsideView) view).player.refresh();
		super.notifyChange(item, buying);
	}

	@Override
	public void dispose() {
		((OutsideView) view).setFlower(
				screen.flowers.getFlower(index), index);
		super.dispose();
	}
}
