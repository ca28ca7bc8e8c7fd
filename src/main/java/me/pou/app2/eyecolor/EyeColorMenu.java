/*
 * Supplies the flat catalogue of eye colors for the manager. It has no child nodes and no root
 * nodes, and every root item is an EyeColor. getRootItems builds fresh items on each call, in
 * display order.
 */
package me.pou.app2.eyecolor;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class EyeColorMenu extends ItemTree {
	
	public EyeColorMenu() {
		super(4);
	}
	
	@Override
	public String getNameFor(int leafId, int tier) {
		return getName();
	}
	
	@Override
	public ItemCollection getNode(int index) {
		return null;
	}
	
	@Override
	public ArrayList getRootNodes() {
		return null;
	}
	
	@Override
	public boolean isExpandable() {
		return true;
	}

	@Override
	public boolean canSelect(int leafId, int tier) {
		// Selection is allowed only from tier 166 upward; leafId is ignored.
		return tier >= 166;
	}

	@Override
	public ArrayList getRootItems() {
		// The display order is 1, 2, 5, 4, 3, 6, 7, 8, 9, 11, 10, not code order.
		ArrayList items = new ArrayList();
		items.add(new EyeColor(1));
		items.add(new EyeColor(2));
		items.add(new EyeColor(5));
		items.add(new EyeColor(4));
		items.add(new EyeColor(3));
		items.add(new EyeColor(6));
		items.add(new EyeColor(7));
		items.add(new EyeColor(8));
		items.add(new EyeColor(9));
		items.add(new EyeColor(11));
		items.add(new EyeColor(10));
		return items;
	}

	@Override
	public String getName() {
		return "eyeColors";
	}

}
