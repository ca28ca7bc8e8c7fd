/*
 * Lists every pool of one type as PoolButtons, titled by the string named after that type's
 * folder. createItems asks screen.pools for the items of poolType and casts each one to Pool.
 */
package me.pou.app2.pools;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;

public class PoolMenu extends ListPanel {
	private int poolType;
	
	public PoolMenu(App app, PetState pet, OutsideView outsideView, Widget parentList, int poolType) {
		super(app, pet, outsideView, parentList, true, app.resolveStringName(Pool.getFolder(poolType)));
		this.poolType = poolType;
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ArrayList createItems() {
		// The rows keep the order in which itemsOfType returns the items.
		ArrayList items = new ArrayList();
		for (UnlockableItem item : (ArrayList<UnlockableItem>) screen.pools.itemsOfType(poolType))
			items.add(new PoolButton(this, (Pool) item));
		return items;
	}
}
