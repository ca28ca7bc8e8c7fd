/*
 * Holds the soap catalogue and the soap in use. getTitle writes both as one JSON text, with key
 * "i" holding the item list and key "a" the selected item id, and loadItems reads that text back.
 */
package me.pou.app2.soap;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

// Soap items and the one in use
public class SoapData extends ShopItemList {
    /**
     * getTitle reads its itemId; if it is null, the exception is swallowed and getTitle returns
     * an empty string.
     */
    public Soap selected;

    public SoapData(PetState pet) {
        super(pet);

        // Item 118 is added first and then items 103 to 117, so color 18 leads the list; each soap
        // costs 999 and has max level 20.
        addItem(new Soap(100, 100 + 18, 999, 20));

        for (int i = 3; i < 18; i++) {
            addItem(new Soap(100, 100 + i, 999, 20));
        }
    }

    @Override
    public String getTitle() {
        String r = "";
        try {
            JSONStringer js = new JSONStringer();

            js.object().key("i").value(toJson());

            js.key("a").value(selected.itemId);

            js.endObject();

            r = js.toString();
        } catch (Exception e) {
        }

        return r;
    }

    @Override
    public void loadItems(String c, int from, int to) {
        // An empty string skips parsing. Any parse or lookup failure is swallowed, and a null
        // selection afterwards falls back to initDefault.
        if (!c.equals("")) {
            try {
                JSONObject r = new JSONObject(c);
                loadFromJson(r, from, to);

                // When to is below 98, item 113 is reset before the saved selection is read, so it
                // stays earned even if "a" names another soap.
                if (to < 98)
                    initDefault();

                // optInt gives 0 when "a" is absent.
                selected = (Soap) findItem(r.optInt("a"));
            } catch (Exception e) {
            }
        }

        if (selected == null) {
            initDefault();
        }
    }

    public void initDefault() {
        // Item 113 is marked as earned once and not coin-lockable, so its row opens SoapScreen
        // instead of the unlock dialog.
        selected = (Soap) findItem(113);
        selected.earnedCount.set(1);
        selected.canBuyWithCoins = false;
    }
}
