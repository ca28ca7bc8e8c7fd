/*
 * A toggle entry whose manager is a Pillow. It gives typed access to that pillow.
 */
package me.pou.app2.pillow;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class PillowEntry extends ToggleItem
{
	public PillowEntry(Item manager, ItemContainer context)
	{
		super(manager, context);
	}

	public Pillow getPillow()
	{
		// The cast assumes the entry was created for a Pillow.
		return (Pillow) this.manager;
	}
}
