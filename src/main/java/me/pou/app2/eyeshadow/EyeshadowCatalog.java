/*
 * Supplies the eyeshadow catalog as a flat list of twenty shades coded 101 to 120, with no nodes
 * or root nodes, one fixed name for every id, and selection allowed once the count reaches 166.
 */
package me.pou.app2.eyeshadow;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class EyeshadowCatalog extends ItemTree {
	
	public EyeshadowCatalog() {
		super(27);
	}
	
	@Override
	public ItemCollection getNode(int id) {
		return null;
	}
	
	@Override
	public ArrayList getRootNodes() {
		return null;
	}
	
	@Override
	public ArrayList getRootItems() {
		ArrayList<EyeshadowShade> list = new ArrayList<EyeshadowShade>();
		// EyeshadowShade subtracts 100 again, giving shade indices 1 to 20.
		for (int i=1;i<=20;i++) {
			list.add(new EyeshadowShade(i + 100));
		}
		return list;
	}

	@Override
	public String getNameFor(int id, int count) {
		return getName();
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	@Override
	public boolean canSelect(int id, int count) {
		return count >= 166;
	}

	@Override
	public String getName() {
		return "eyeshadows";
	}
}
