/*
 * A purchasable, toggleable wig slot whose getWig casts the inherited manager field to WigVariant
 * for previews, names and titles.
 */
package me.pou.app2.wig;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class WigSlot extends ToggleItem {
	public WigSlot(Item aItem, ItemContainer aManager) {
		super(aItem, aManager);
	}

	public WigVariant getWig() { return (WigVariant)manager; }
}
