/*
 * Describes the wig tree to the shop framework: ten root styles, each picked out by the id's
 * lowest three digits, with kind 18 and the name "wigs".
 */
package me.pou.app2.wig;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class WigCatalog extends ItemTree {
	public WigCatalog() {
		super(18);
	}

	@Override
	public String getName() {
		return "wigs";
	}

	@Override
	public ArrayList getRootNodes() {
		// The order here is the display order, so 100 sits between 30 and 40.
		ArrayList items = new ArrayList();
		items.add(new WigItem(10));
		items.add(new WigItem(20));
		items.add(new WigItem(30));
		items.add(new WigItem(100));
		items.add(new WigItem(40));
		items.add(new WigItem(50));
		items.add(new WigItem(60));
		items.add(new WigItem(70));
		items.add(new WigItem(80));
		items.add(new WigItem(90));
		return items;
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public ItemCollection getNode(int id) {
		// Drops the colour digits, so 101100 and 1100 both give node 100.
		return new WigItem(id%1000);
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	@Override
	public boolean canSelect(int id, int build) {
		return build >= 172;
	}

	@Override
	public String getNameFor(int id, int build) {
		return getName();
	}

	// Ids saved before version 172 kept the style in the upper digits; move it to the lowest three
	@Override
	public int adjustId(int id, int build, int version) {
		if(version < 172) {
			// Example: 730 gives last2 700, then 30*1000 + 70 = 30070.
			int last2 = id / 100 * 100;
			id = (id - last2) * 1000 + last2 / 10;
		}
		return id;
	}
}
