/*
 * Builds the food container on a FoodCategory2 tree and wraps each item in a FoodAction. loadState
 * skips empty text and parses the rest as JSON through parseItems. For saves below version 74 it
 * then moves 3 and 5 from bonusCounter to goldCounter on items 201 and 304. Any exception is
 * caught without a report. refresh instead sets those goldCounters to exactly 3 and 5.
 */
package me.pou.app2.food;

import android.util.SparseArray;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class FoodLevel extends ItemContainer {

	public FoodLevel() {
		super(new FoodCategory2(), null);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new FoodAction(item, this);
	}

	@Override
	public void loadState(String text, int nEvolve, int version) {
		if (text.equals(""))
			return;
		try {
			JSONObject jsonObject = new JSONObject(text);
			parseItems(jsonObject, nEvolve, version);
			if (version < 74) {
				// migrate the counts of items 201 and 304 from older saves
				FoodAction shakeAction = (FoodAction) getItemByKey(201);
				shakeAction.goldCounter.add(3);
				shakeAction.bonusCounter.subtract(3);
				putIfAbsent(shakeAction);

				FoodAction drinkAction = (FoodAction) getItemByKey(304);
				drinkAction.goldCounter.add(5);
				drinkAction.bonusCounter.subtract(5);
				putIfAbsent(drinkAction);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void refresh() {
		// starting counts for items 201 and 304
		SparseArray positionCache = new SparseArray();
		// Both getItemWith lookups below share these two caches.
		SparseArray treeCache = new SparseArray();
		FoodAction shakeAction = (FoodAction) getItemWith(201, positionCache, treeCache);
		shakeAction.goldCounter.set(3);
		FoodAction drinkAction = (FoodAction) getItemWith(304, positionCache, treeCache);
		drinkAction.goldCounter.set(5);
	}

}
