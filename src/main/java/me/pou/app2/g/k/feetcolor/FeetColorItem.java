/*
 * List entry for one feet colour; getFeetColor casts its source item back to FeetColor to reach
 * the colour id, ARGB value and name.
 */
package me.pou.app2.g.k.feetcolor;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class FeetColorItem extends ToggleItem
{
	public FeetColorItem(Item source, ItemContainer parent)
	{
		super(source, parent);
	}

	public FeetColor getFeetColor()
	{
		return (FeetColor) manager;
	}
}
