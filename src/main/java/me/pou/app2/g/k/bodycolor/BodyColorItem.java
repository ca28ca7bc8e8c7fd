/*
 * List entry for one body colour; getBodyColor casts its source item back to BodyColor to reach
 * the colour id, ARGB value and name.
 */
package me.pou.app2.g.k.bodycolor;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class BodyColorItem extends ToggleItem
{
	public BodyColorItem(Item source, ItemContainer parent)
	{
		super(source, parent);
	}

	public BodyColor getBodyColor()
	{
		return (BodyColor) manager;
	}
}
