/*
 * Describes the eyelash catalogue as a tree of three colour sets, ids 100, 200 and 300, each built
 * by EyelashSet; kind 6 matches EyelashItem.getKind.
 */
package me.pou.app2.eyelashes;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class EyelashCatalog extends ItemTree {

	public EyelashCatalog() {
		super(6);
	}

	@Override
	public String getNameFor(int item, int player) {
		return getName();
	}

	@Override
	public ItemCollection getNode(int set) {
		// Integer division drops the item part of a code, so 215 and 200 both give set 200.
		return new EyelashSet(set / 100 * 100);
	}

	@Override
	public ArrayList getRootNodes() {
		ArrayList sets = new ArrayList();
		sets.add(new EyelashSet(100));
		sets.add(new EyelashSet(200));
		sets.add(new EyelashSet(300));
		return sets;
	}

	@Override
	public boolean canSelect(int item, int player) {
		// True only when player is at least 166.
		return player >= 46 * 3 + 28;
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public String getName() {
		return "eyelashes";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}
}
