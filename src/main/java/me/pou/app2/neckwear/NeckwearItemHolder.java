/*
 * Inventory entry that NeckwearState creates for each neckwear; getNeckwear casts the inherited
 * manager to NeckwearItem.
 */
package me.pou.app2.neckwear;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class NeckwearItemHolder extends ToggleItem {
	
	public NeckwearItemHolder(Item item, ItemContainer capacity) {
		super(item, capacity);
	}
	
	public NeckwearItem getNeckwear() {
		return (NeckwearItem) this.manager;
	}

}
