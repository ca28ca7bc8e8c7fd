/*
 * Builds the cloud catalog: 17 clouds of capacity 100, which are item 118, then 103 to 117, then
 * 119, each priced 1999 with level cap 45. It also tracks which cloud is selected. getTitle
 * serializes {"i": item state, "a": selected itemId}, and loadItems reads the same shape back.
 * Whenever no cloud ends up selected, the default is restored.
 */
package me.pou.app2.g.h.clouds;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class CloudCollection extends ShopItemList {

	public Cloud selectedCloud;

    public CloudCollection(PetState player) {
		super(player);

		addItem(new Cloud(100, 118, 1999, 45));
		for (int i = 3; i < 18; ++i) {
			addItem(new Cloud(100, 100 + i, 1999, 45));
		}
		addItem(new Cloud(100, 119, 1999, 45));
    }

	@Override
    public String getTitle() {
		String content = "";
		// Any exception, including one from a null selectedCloud, is swallowed and the empty
		// string is returned.
		try {
			JSONStringer result = new JSONStringer();
			result.object().key("i").value(toJson())
				.key("a").value(selectedCloud.itemId)
				.endObject();
			content = result.toString();
		}
		catch (Exception e) {}
		return content;
	}

	@Override
	public void loadItems(String content, int levelCap, int version) {
		if (!content.equals("")) {
			try {
				JSONObject json = new JSONObject(content);
				loadFromJson(json, levelCap, version);
				// optInt gives 0 when "a" is absent, so the lookup is done with id 0.
				selectedCloud = (Cloud) findItem(json.optInt("a"));
			}
			catch (Exception e) {}
		}

		// This covers empty content, a parse failure, and an id that findItem could not resolve.
		if (selectedCloud == null) {
			resetDefault();
		}
	}

	/**
	 * Selects cloud 118, marks it earned once and removes it from coin purchase.
	 */
	public void resetDefault() {
		selectedCloud = (Cloud) findItem(118);
		selectedCloud.earnedCount.set(1);
		selectedCloud.canBuyWithCoins = false;
	}
}
