/*
 * Owns the eighteen phones, ids 101 to 118 in category 100, plus the selected one, and saves both
 * as a JSON object with the item list under "i" and the selected id under "a". loadItems reads
 * that back, and resetToDefault provides item 106 as the fallback selection.
 */
package me.pou.app2.phone;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class PhoneInventory extends ShopItemList {

    public Phone selected;

    public PhoneInventory(PetState state) {
        super(state);
        for (int i = 1; i <= 18; i++) {
            addItem(new Phone(100, i + 100, 3999, 60));
        }
    }

    @Override
    public String getTitle() {
        // Stays empty if serialising fails; loadItems treats an empty string as no saved state.
        String result = "";
        try {
            JSONStringer json = new JSONStringer();
            json.object()
                    .key("i").value(toJson())
                    .key("a").value(selected.itemId)
                    .endObject();
            result = json.toString();
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void loadItems(String state, int version, int needUpdate) {
        if (!state.equals("")) {
            try {
                JSONObject json = new JSONObject(state);
                loadFromJson(json, version, needUpdate);
                // For a version below 98, this also changes item 106's count and coin lock; the
                // selection it sets is then replaced on the next line by the saved id when that id
                // is found.
                if (version < 98) resetToDefault();
                this.selected = (Phone)findItem(json.optInt("a"));
            } catch (Exception e) {

            }
        }

        if (this.selected == null) {
            resetToDefault();
        }
    }

    /**
     * Makes item 106 the selection with a count of 1 and makes it not coin-locked.
     */
    public void resetToDefault() {
        this.selected = (Phone)findItem(106);
        this.selected.earnedCount.set(1);
        this.selected.canBuyWithCoins = false;
    }

}
