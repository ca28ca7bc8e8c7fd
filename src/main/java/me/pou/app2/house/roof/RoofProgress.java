/*
 * Registers the full roof catalog and saves or restores it together with the chosen roof as JSON.
 * getTitle writes the item data under key i and the selected id under a. loadItems parses that
 * data back and falls back to a default roof when no selection results.
 */
package me.pou.app2.house.roof;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class RoofProgress extends ShopItemList {
    public RoofItem selected;

    public RoofProgress(PetState screen) {
        super(screen);

        int level = PetState.MaxLevel.get() + 1;

        // Seven shapes × four styles × twenty colours gives 560 items. For example, j=3000, style
        // 200, i=7 yields type 3200 and id 3207. Plain colours use price 1999 and level 1; tile
        // styles use 2999 with levels 20, 40 and 60.
        for (int j = 1000; j <= 7000; j += 1000) {
            for (int i = 1; i <= 20; i++) {
                addItem(new RoofItem(j + 0, j + 0 + i, 1999, 1));
                addItem(new RoofItem(j + 100, j + 100 + i, 2999, 20));
                addItem(new RoofItem(j + 200, j + 200 + i, 2999, 40));
                addItem(new RoofItem(j + 300, j + 300 + i, 2999, 60));
            }
        }
    }

    @Override
    public String getTitle() {
        // Any JSON error returns an empty string.
        String json = "";

        try {
            JSONStringer s = new JSONStringer();

            s.object();
            s.key("i").value(toJson());
            if (selected != null) {
                s.key("a").value(selected.itemId);
            }
            s.endObject();

            json = s.toString();
        } catch (Exception x) {
        }

        return json;
    }

    @Override
    public void loadItems(String json, int screenWidth, int screenHeight) {
        // A screen height below 111 discards the saved data and applies the default.
        if (screenHeight < 111) {
            resetToDefault();
        } else if (!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);
                loadFromJson(obj, screenWidth, screenHeight);

                // optInt gives 0 when key a is absent.
                selected = (RoofItem) findItem(obj.optInt("a"));
            } catch (Exception x) {
            }
        }

        // Whenever selected is still null here, including after empty input, the default is
        // applied.
        if (selected == null) {
            resetToDefault();
        }
    }

    public void resetToDefault() {
        // Id 1006 is shape 1000, the plain-colour style, colour index 6. It is marked earned and
        // not coin-buyable.
        selected = (RoofItem) findItem((1000 + 6));
        selected.earnedCount.set(1);
        selected.canBuyWithCoins = false;
    }
}
