/*
 * Wraps an eyelash item as a toggleable entry of an item container.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class EyelashItemHolder extends ToggleItem {

	public EyelashItemHolder(Item item, ItemContainer manager) {
		super(item, manager);
	}

	/**
	 * Casts the inherited manager field; any other type there throws ClassCastException.
	 */
	public EyelashItem getItem() {
		return (EyelashItem) super.manager;
	}
}
