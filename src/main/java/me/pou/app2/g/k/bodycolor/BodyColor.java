/*
 * One of the twenty body colour entries, whose code doubles as its colour id. ColorUtil turns that
 * id into an opaque ARGB value and a localized name, while the level requirement and the cost come
 * from the collection that holds the upgrade.
 */
package me.pou.app2.g.k.bodycolor;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;
import me.pou.app2.pet.PetCollection;
import me.pou.app2.util.ColorUtil;

public class BodyColor extends Item
{
	public BodyColor(int level)
	{
		super(null, level);
	}

	@Override
	public int getKind()
	{
		return 40;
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
		PetCollection collection = (PetCollection) upgrade.holder.parent;
		int result = collection.getCost();
		// With a net counter, the pet's price, cash price and max level are all subtracted from
		// the collection cost; e.g. cost 100, price 20, cash 5 and level 10 give 65.
		if (collection.hasNetCounter())
		{
			Pet pet = collection.getPet();
			int cost = pet.getPrice() + pet.getCashPrice();
			int lvl = pet.getMaxLevel();
			result -= lvl + cost;
		}
		return result;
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
