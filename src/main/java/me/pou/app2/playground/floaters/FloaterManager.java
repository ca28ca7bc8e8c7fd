/*
 * A shop list of 19 floater colours plus the currently chosen floater. getTitle writes all items
 * under key "i" and the chosen item id under key "a". loadItems reads that shape back, and if no
 * chosen floater is found it calls reset.
 */
package me.pou.app2.playground.floaters;

import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet3.PetState;

import org.json.JSONObject;
import org.json.JSONStringer;

public class FloaterManager extends ShopItemList {

    public Floater floater;

    public FloaterManager(PetState pet) {
        super(pet);
        // Each floater is given 100, i + 100, 999 and 30, so the second values run from 101 to
        // 119.
        for (int i = 1; i <= 19; i++) {
            Floater floater = new Floater(100, i + 100, 999, 30);
            addItem(floater);
        }
    }
    
    @Override
    public String getTitle() {
        String string = "";
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object()
            .key("i").value(this.toJson())
            .key("a").value(this.floater.itemId).endObject();
            string = stringer.toString();
        } catch (Exception ignored) {}
        
        return string;
    }

    @Override
    public void loadItems(String string, int itemType, int version) {
        if (!string.equals("")) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                this.loadFromJson(jSONObject, itemType, version);
                // optInt gives 0 when key "a" is missing. If the text is empty, or parsing throws
                // before this assignment, floater keeps its previous value, and reset runs only if
                // that value is null.
                this.floater = (Floater)this.findItem(jSONObject.optInt("a"));
            } catch (Exception ignored) {}
        }
        if (this.floater == null) {
            this.reset();
        }
    }

    /**
     * Item 103 becomes the chosen floater and is marked earned once and not coin-buyable, so its
     * card opens the selector rather than the unlock dialog.
     */
    public void reset() {
        this.floater = (Floater) this.findItem(103);
        this.floater.earnedCount.set(1);
        this.floater.canBuyWithCoins = false;
    }
}
