/*
 * Feet colour entry of kind 43 whose code is its colour id. ColorUtil derives an opaque ARGB value
 * and a localized name from that id; the level requirement comes from the holding collection, and
 * the cost is the owning pet's max level.
 */
package me.pou.app2.g.k.feetcolor;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;
import me.pou.app2.util.ColorUtil;

public class FeetColor extends Item
{
	public FeetColor(int capacity)
	{
		super(null, capacity);
	}

	@Override
	public int getKind()
	{
		return 43;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade)
	{
		return upgrade.holder.parent.getRequiredLevel();
	}

	public int getColorId()
	{
		return getCode();
	}

	@Override
	public int getCost(Upgrade upgrade)
	{
		return ((Pet) upgrade.holder.parent.manager).getMaxLevel();
	}

	public int getArgb()
	{
		return 0xFF000000 + ColorUtil.colorArgb(getColorId());
	}

	public String getName()
	{
		return App.getLocalizedStringByName(ColorUtil.colorName(getColorId()));
	}
}
