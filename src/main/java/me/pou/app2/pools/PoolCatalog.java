/*
 * Holds the pool shop items and the selected pool. getTitle writes the items under "i" and the
 * selected itemId under "a", and loadItems reads both back. When loading ends with no selection,
 * resetSelection picks a default.
 */
package me.pou.app2.pools;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class PoolCatalog extends ShopItemList {
	public Pool selectedPool;
	
	public PoolCatalog(PetState pet) {
		super(pet);
		// Creates ids 101 through 119, each with type 100, maxLevel 1999 and price 30.
		for (int id = 1; id <= 19; id++)
			addItem(new Pool(100, id + 100, 1999, 30));
	}
	
	@Override
	public String getTitle() {
		String data = "";
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object().key("i").value(toJson()).key("a").value(selectedPool.itemId).endObject();
			data = stringer.toString();				
		} catch (Exception e) {}
		// Any exception while writing leaves the result as the empty string.
		return data;
	}
		
	@Override
	public void loadItems(String data, int version, int build) {
		// Empty data skips parsing, and any exception while parsing is ignored; in both cases a
		// null selection is reset below.
		if (!data.equals("")) try {
			JSONObject source = new JSONObject(data);
			loadFromJson(source, version, build);
			selectedPool = (Pool) findItem(source.optInt("a"));
		} catch (Exception e) {}
		if (selectedPool == null) resetSelection();
	}
	
	public void resetSelection() {
		// Item 106 becomes the selected pool, with earnedCount set to 1 and canBuyWithCoins
		// cleared.
		selectedPool = (Pool) findItem(106);
		selectedPool.earnedCount.set(1);
		selectedPool.canBuyWithCoins = false;
	}
}
