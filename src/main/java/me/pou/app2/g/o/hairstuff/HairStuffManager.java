/*
 * Holds a shop item list plus one chosen hair item, and writes both into a JSON string: the list
 * goes under i and the chosen item id under a. loadItems reads that shape back, passing the whole
 * object to loadFromJson and looking up a with findItem.
 */
package me.pou.app2.g.o.hairstuff;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class HairStuffManager extends ShopItemList {
    public HairStuff hairStuff;

    public HairStuffManager(PetState x) {
        super(x);
    }

    public void reset() {

    }

    @Override
    public String getTitle() {
        String text = "";
        try {
            JSONStringer json = new JSONStringer();
            json.object().key("i").value(toJson());
            // With no chosen item, key a is left out, and loadItems then gets 0 from optInt.
            if (hairStuff != null) {
                json.key("a").value(hairStuff.itemId);
            }
            json.endObject();
            text = json.toString();
        }
        catch (Exception ex) { }
        return text;
    }

    @Override
    public void loadItems(String text, int cloudSaveVersion, int version) {
        if (!text.equals("")) {
            try {
                JSONObject json = new JSONObject(text);
                loadFromJson(json, cloudSaveVersion, version);
                int hairStuffId = json.optInt("a");
                // An empty text or a parse error leaves hairStuff unchanged, because this
                // assignment is skipped.
                hairStuff = (HairStuff)findItem(hairStuffId);
            }
            catch (Exception ex) { }
        }
    }
}
