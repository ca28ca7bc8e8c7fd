/*
 * Wraps a shoe variant as an ownable manager entry.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class ShoeSlot extends ToggleItem {

	public ShoeSlot(Item item, ItemContainer container)
	{
		super(item, container);
	}

	public ShoeVariant getVariant()
	{
		// Valid because ShoeManager builds slots from ShoeVariant items in ShoeListWindow.
		return (ShoeVariant)manager;
	}
}
