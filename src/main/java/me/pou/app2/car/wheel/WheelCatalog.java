/*
 * Item tree of wheel designs with kind 35. Its root nodes are sixteen WheelLists with ids 101 to
 * 108 and 201 to 208, and getNode maps any wheel code back to its list.
 */
package me.pou.app2.car.wheel;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class WheelCatalog extends ItemTree {

	public WheelCatalog() {
		super(35);
	}

	@Override
	public String getNameFor(int id, int level) {
		return getName();
	}

	@Override
	public ItemCollection getNode(int id) {
		// Code 4105 yields a new WheelList 105.
		return new WheelList(CarWheel.toWheelIndex(id));
	}

	@Override
	public ArrayList getRootNodes() {
		ArrayList list = new ArrayList();
		for (int i = 101; i <= 108; i++) {
			list.add(new WheelList(i));
		}
		for (int i = 201; i <= 208; i++) {
			list.add(new WheelList(i));
		}
		return list;
	}

	@Override
	public boolean canSelect(int id, int level) {
		// Selection needs a level of at least 158.
		return (level >= 158);
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public String getName() {
		return "carWhl";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}
	
}
