/*
 * Wraps an eyeliner item as a toggleable entry of an item container.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class EyelinerItemHolder extends ToggleItem {

	public EyelinerItemHolder(Item item, ItemContainer manager) {
		super(item, manager);
	}

	/**
	 * Casts the inherited manager field; any other type there throws ClassCastException.
	 */
	public EyelinerItem getItem() {
		return (EyelinerItem) super.manager;
	}
}
