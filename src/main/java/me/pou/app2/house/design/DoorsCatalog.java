/*
 * Item tree of kind 37, the same kind DoorVariant reports. Its root holds seven door groups, and
 * it resolves any item id to a group by the id's type part.
 */
package me.pou.app2.house.design;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class DoorsCatalog extends ItemTree {

	public DoorsCatalog() {
		super(37);
	}
	
	@Override
	public boolean canSelect(int index, int level) {
		// Selection is allowed only from level 160 up, and the index is ignored.
		return level >= 160;
	}

	@Override
	public boolean isExpandable() {

		return true;
	}

	@Override
	public String getName() {
		return "doors";
	}

	@Override
	public String getNameFor(int index, int level) {
		return getName();
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public ArrayList getRootNodes() {
		
		ArrayList nodes = new ArrayList();

		// These seven types match the cases priced in DoorVariant.getRequiredLevel; their order is the
		// menu order.
		nodes.add(new DoorGroup(10));
		nodes.add(new DoorGroup(11));
		nodes.add(new DoorGroup(20));
		nodes.add(new DoorGroup(21));
		nodes.add(new DoorGroup(30));
		nodes.add(new DoorGroup(31));
		nodes.add(new DoorGroup(40));
		
		return nodes;
	}

	@Override
	public ItemCollection getNode(int node) {

		// For id 5021 this rebuilds the group for type 21; each call creates a new DoorGroup.
		return new DoorGroup(DoorVariant.decodeIndex(node));
	}

}
