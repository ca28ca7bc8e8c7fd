/*
 * Catalog of 19 showers in category 100, each costing 999 with a level limit of 20, plus the
 * selected one. It saves and restores like the scene catalog: a JSON object with the items under i
 * and the current id under a. It defaults to shower 103 when nothing is restored.
 */
package me.pou.app2.shower;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class ShowerManager extends ShopItemList {
	public Shower currentShower;

	public ShowerManager(PetState petState) {
		super(petState);

		// i runs from 1 to 19, giving ids 101 to 119. With capacity 100, each color index equals
		// i.
		for (int i = 1; i <= 19; i++) {
			addItem(new Shower(100, 100 + i, 999, 20));
		}
	}

	@Override
	public String getTitle() {
		String title = "";
		try {
			JSONStringer json = new JSONStringer();
			json.object().key("i").value(this.toJson()).key("a").value(currentShower.itemId).endObject();
			title = json.toString();
		} catch (Exception ex) {
		}
		return title;
	}

	@Override
	public void loadItems(String itemJsons, int itemType, int itemCapacity) {
		if (!itemJsons.equals("")) {
			try {
				JSONObject json = null;
				json = new JSONObject(itemJsons);
				this.loadFromJson(json, itemType, itemCapacity);

				currentShower = (Shower) findItem(json.optInt("a"));
			} catch (Exception ex) {
				// if we have a bad string, just use the defaults
			}
		}
		if (currentShower == null) {
			selectDefault();
		}
	}

	public void selectDefault() {
		// Marked as earned and not buyable, so tapping it opens the selector instead of the unlock
		// dialog.
		this.currentShower = (Shower) findItem(103);
		currentShower.earnedCount.set(1);
		currentShower.canBuyWithCoins = false;
	}
}
