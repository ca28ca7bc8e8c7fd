/*
 * Item tree for beards with kind 36, the same number Beard.getKind returns, whose root nodes are
 * the three tiers 10, 20 and 30. getNode maps an encoded beard code back to its tier through
 * Beard.getBeardId, e.g. code 5020 gives a BeardType with id 20.
 */
package me.pou.app2.beards;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class BeardsCollection extends ItemTree {
	
	public BeardsCollection() {
		super(36);
	}

	@Override
	public boolean canSelect(int capacity, int group) {
		// Selection is allowed only for group values of 158 and above.
		return group >= 158;
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}
	
	@Override
	public ArrayList getRootNodes() {
		ArrayList<ItemCollection> result = new ArrayList();
		result.add(new BeardType(10));
		result.add(new BeardType(20));
		result.add(new BeardType(30));
		return result;
	}
	
	@Override
	public ItemCollection getNode(int capacity) {
		return new BeardType(Beard.getBeardId(capacity));
	}

	@Override
	public String getNameFor(int capacity, int group) {
		return getName();
	}

	@Override
	public String getName() {
		return "beards";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

}
