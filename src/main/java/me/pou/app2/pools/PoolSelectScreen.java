/*
 * Item dialog for a chosen pool that previews it on the outside view and can commit it as the
 * selection. Asking for an item's name swaps the view to that pool. dispose puts back the selected
 * pool, so a previewed pool stays shown only if notifyChange made it the selection.
 */
package me.pou.app2.pools;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;

public class PoolSelectScreen extends ItemDialog {

	public PoolSelectScreen(App app, PetState pet, OutsideView view, Widget parentList, Pool pool) {
		super(app, pet, view, parentList, pool, false);
	}

	@Override
	protected void notifyChange(UnlockableItem item, boolean apply) {
		// The selection is stored first, so the player refresh and the superclass notification run
		// with the new pool already selected.
		if (screen.pools.selectedPool != (Pool) item) screen.pools.selectedPool = (Pool) item;
		if (view instanceof OutsideView) ((OutsideView) view).player.refresh();
		super.notifyChange(item, apply);
	}
	
	@Override
	protected String getItemName(UnlockableItem item) {
		Pool pool = (Pool) item;
		// preview the pool while it is shown
		((OutsideView) view).setPool(pool);
		return pool.getDescription(app);
	}
	
	@Override
	public void dispose() {
		((OutsideView) view).setPool(screen.pools.selectedPool);
		super.dispose();
	}
}
