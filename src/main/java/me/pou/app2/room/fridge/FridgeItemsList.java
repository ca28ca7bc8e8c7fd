package me.pou.app2.room.fridge;

import java.util.Iterator;

import me.pou.app2.food.FoodLevel;
import me.pou.app2.dialog.CounterUpgrade;
import me.pou.app2.room.CountedRef;
import me.pou.app2.room.RefSelectList;

/*
 * This is a list of fridge entries, rebuilt from the items of a FoodLevel
 */
public class FridgeItemsList extends RefSelectList {
	private FoodLevel foodLevel;

	public FridgeItemsList(FoodLevel foodLevel) {
		this.foodLevel = foodLevel;
	}

	/*
	 * This rebuilds the list from the food level's items
	 */
	public void reload() {
		// Clears first, so a reload replaces the entries rather than adding to them. An empty food
		// level leaves the list empty.
		clear();
		Iterator i = this.foodLevel.getActiveItems().iterator();
		while (i.hasNext()) {
			CounterUpgrade si = (CounterUpgrade) i.next();
			// Adds one CountedRef per item, in the food level's iteration order.
			addEntry(new CountedRef(si));
		}
	}
}
