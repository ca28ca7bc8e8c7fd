/*
 * Builds the flower catalog and keeps five slots, each holding the Flower shown in that position.
 * Plain flowers are ids 1 to 19 with capacity 0, and tulips and roses are ids 43 to 59 and 63 to
 * 79. getTitle writes item state plus a slot array in which 0 means "same as the previous slot",
 * and loadItems expands that back. Saves older than version 111, or the first start, fall back to
 * flower 1 in every slot.
 */
package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FlowerCollection extends ShopItemList {

	private ArrayList slots;

	private int size = 5;

    public FlowerCollection(PetState player) {
		super(player);

		// The slots start filled with null, so set() and get() work at indices 0 to 4 before
		// anything is loaded.
		slots = new ArrayList(size);
		for (int i = 0; i < size; ++i) {
			slots.add(null);
		}

		// Plain flowers get a level cap one above PetState.MaxLevel as read at construction time.
		int level = PetState.MaxLevel.get() + 1;
		for (int i = 1; i <= 19; ++i) {
			addItem(new Flower(0, i, 1999, level));
		}
		for (int i = 3; i <= 19; ++i) {
			addItem(new Flower(40, i + 40, 1999, 30));
			addItem(new Flower(60, i + 60, 2999, 60));
		}
    }

	@Override
    public String getTitle() {
		String content = "";
		try {
			JSONStringer result = new JSONStringer();
			result.object().key("i").value(toJson());
			Flower lastFlower = null;
			JSONArray indices = new JSONArray();

			// 0 marks a slot that repeats the previous flower
			for (int i = 0; i < size; ++i) {
				Flower flower = (Flower) slots.get(i);
				if (flower != null && flower != lastFlower) {
					indices.put(flower.itemId);
					lastFlower = flower;
				}
				else {
					indices.put(0);
				}
			}

			result.key("a").value(indices.toString());
			result.endObject();

			content = result.toString();
		}
		catch (Exception e) {}
		return content;
	}

	public void setFlower(int index, Flower flower) {
		slots.set(index, flower);
	}

	@Override
	public void loadItems(String content, int levelCap, int version) {
		// Content from versions below 111 is ignored entirely.
		if (version < 111) {
			resetDefault();
			return;
		}
		// Empty content leaves the slots as they already are.
		if (!content.equals("")) {
			try {
				JSONObject json = new JSONObject(content);
				loadFromJson(json, levelCap, version);

				try {
					// A malformed "a" array is caught on its own, so the item state that was
					// already loaded is kept.
					JSONArray indices = new JSONArray(json.optString("a"));
					Flower lastFlower = null;
					for (int i = 0; i < size; ++i) {
						// optInt returns 0 for missing entries, so a short array repeats its last
						// flower into the remaining slots.
						int itemId = indices.optInt(i);
						Flower flower = null;
						if (itemId == 0) {
							if (lastFlower != null) {
								flower = lastFlower;
								slots.set(i, flower);
							}
						}
						else {
							// An id that findItem cannot resolve leaves that slot unchanged and
							// does not become the flower that later 0 entries repeat.
							flower = (Flower) findItem(itemId);
							if (flower != null) {
								slots.set(i, flower);
								lastFlower = flower;
							}
						}
					}
				}
				catch (JSONException e1) {}
			}
			catch (Exception e) {}
		}
	}

	public Flower getFlower(int flowerIndex) {
		// An index at or past the slot count returns null instead of throwing.
		return (flowerIndex < slots.size()) ?
				(Flower) slots.get(flowerIndex) : null;
	}

	public void resetDefault() {
		Flower flower = (Flower) findItem(1);
		flower.earnedCount.set(1);
		flower.canBuyWithCoins = false;
		for (int i = 0; i < size; ++i) {
			slots.set(i, flower);
		}
	}
}
