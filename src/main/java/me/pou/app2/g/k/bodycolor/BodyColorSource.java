/*
 * Flat item tree of kind 40 with no nodes: getNode and getRootNodes return null and every entry
 * can be selected. getRootItems builds fresh BodyColor items with codes 1 to 20 on each call.
 */
package me.pou.app2.g.k.bodycolor;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class BodyColorSource extends ItemTree
{
	public BodyColorSource()
	{
		super(40);
	}

	@Override
	public String getNameFor(int id, int level)
	{
		// Every entry shares the tree name, whatever its id and level.
		return getName();
	}

	@Override
	public String getName()
	{
		return "bodCol";
	}

	@Override
	public ItemCollection getNode(int level)
	{
		return null;
	}

	@Override
	public ArrayList getRootNodes()
	{
		return null;
	}

	@Override
	public boolean isExpandable()
	{
		return true;
	}

	@Override
	public boolean canSelect(int collection, int Level)
	{
		return true;
	}

	@Override
	public ArrayList getRootItems()
	{
		ArrayList items = new ArrayList();
		for (int i = 1; i <= 20; i++)
		{
			BodyColor item = new BodyColor(i);
			items.add(item);
		}
		return items;
	}
}
