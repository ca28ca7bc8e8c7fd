/*
 * Catalog of all scenes plus the one currently shown, saved as a JSON string. The constructor
 * registers eight scenes. getTitle writes the item data under i and the current id under a, and
 * loadItems reads both back. It falls back to the first forest scene when the string is empty,
 * fails to parse, or leaves no current scene.
 */
package me.pou.app2.scene;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class SceneManager extends ShopItemList {
	public Scene currentScene;

	public SceneManager(PetState petState) {
		super(petState);

		// One above the pet max level, so SceneItem labels the three scenes that use it as special
		// instead of showing a level.
		int FINAL_LEVEL_CAP = PetState.MaxLevel.get() + 1;

		// Arguments are id, name, color, cash and level limit. Forest 1 costs 0 and is the default
		// scene.
		addItem(new Scene(101, "forest", 0x00b000, 0, 1));
		addItem(new Scene(102, "forest", 0x00c100, 7999, 50));
		addItem(new Scene(103, "forest", 0xba7c00, 9999, 50));

		addItem(new Scene(201, "beach", 0xffc000, 7999, 80));

		addItem(new Scene(301, "snow", 0xffffff, 7999, 80));

		addItem(new Scene(401, "candy", 0xffffff, 11999, FINAL_LEVEL_CAP));
		addItem(new Scene(501, "halloween", 0x000000, 11999, FINAL_LEVEL_CAP));
		addItem(new Scene(601, "christmas", 0xffffff, 11999, FINAL_LEVEL_CAP));
	}

	@Override
	public String getTitle() {
		String title = "";
		try {
			JSONStringer json = new JSONStringer();
			// Any exception, including one from a null current scene, leaves the result as an
			// empty string.
			json.object().key("i").value(this.toJson()).key("a").value(currentScene.itemId).endObject();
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

				// optInt gives 0 when key a is absent.
				currentScene = (Scene) findItem(json.optInt("a"));
			} catch (Exception ex) {
				// if we have a bad string, just use the defaults
			}
		}
        // Also reached after a parse failure when no scene was set earlier.
        if (currentScene == null) {
			selectDefault();
		}
	}

	public void selectDefault() {
		// Marks forest 1 as earned and not buyable, so tapping it opens the selector instead of
		// the unlock dialog.
		this.currentScene = (Scene) findItem(101);
		currentScene.earnedCount.set(1);
		currentScene.canBuyWithCoins = false;
	}
}
