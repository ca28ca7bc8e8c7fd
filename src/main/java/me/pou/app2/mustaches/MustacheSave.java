/*
 * Holds the mustache catalog and the equipped mustache, and turns both into a JSON string and
 * back. getTitle writes the catalog under key "i" and the selected id under "a", and loadItems
 * reads the same two keys.
 */
package me.pou.app2.mustaches;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class MustacheSave extends ShopItemList {

    /**
     * Null means no mustache is equipped; UnequipMustacheButton sets it back to null.
     */
    public Mustache selected;

    public MustacheSave(PetState model) {
        super(model);
        // Twenty shades for each of five styles, 100 items in all, with one price and maxLevel per
        // style; for example, style 300 has ids 301 to 320, costs 999 and has maxLevel 60.
        for (int i = 1; i <= 20; i++) {
            addItem(new Mustache(100, i + 100, 199, 1));
            addItem(new Mustache(400, i + 400, 399, 20));
            addItem(new Mustache(200, i + 200, 699, 40));
            addItem(new Mustache(300, i + 300, 999, 60));
            addItem(new Mustache(500, i + 500, 1299, 90));
        }
    }

    public void onReset() {

    }

    @Override
    public String getTitle() {
        String json = "";

        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object()
                    .key("i").value(toJson());

            if (selected != null) {
                // Key "a" is written only when something is selected, so no selection leaves it
                // out.
                jsonStringer.key("a").value(selected.itemId);
            }
            jsonStringer.endObject();
            json = jsonStringer.toString();
        } catch (Exception e) {
        }

        return json;
    }

    @Override
    public void loadItems(String input, int w, int h) {
        // Empty input keeps the freshly built catalog and the null selection.
        if (input.equals("")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(input);
            loadFromJson(jsonObject, w, h);
            // If "a" is absent, optInt returns 0 and the lookup is made with id 0.
            selected = (Mustache) findItem(jsonObject.optInt("a"));
        } catch (Exception e) {
        }
    }
}
