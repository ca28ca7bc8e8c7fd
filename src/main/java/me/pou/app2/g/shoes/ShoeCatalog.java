/*
 * Defines the shoe catalog: three root types and nodes rebuilt from ids with the shade digits
 * removed.
 */
package me.pou.app2.g.shoes;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class ShoeCatalog extends ItemTree {

	public ShoeCatalog() {
		super(44);
	}
	
	@Override
	public String getNameFor(int level, int interval)
	{
		return getName();
	}

	@Override
	public ItemCollection getNode(int cap) {
		// Taking the id modulo 10000000 drops the shade, so e.g. 180101010 becomes node 101010.
		return new ShoeItem(cap % 10000000);
	}

	@Override
	public ArrayList getRootNodes() {
		ArrayList categories = new ArrayList();
		categories.add(new ShoeItem(10));
		categories.add(new ShoeItem(20));
		categories.add(new ShoeItem(30));
		return categories;
	}
	
	@Override
	public boolean canSelect(int levelRequirement, int targetPrice)
	{
		return true;
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public String getName() {
		return "shoes";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

}
