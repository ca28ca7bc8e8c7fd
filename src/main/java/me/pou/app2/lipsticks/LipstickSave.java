/*
 * Holds the lipstick catalog and the equipped lipstick, and turns both into a JSON string and
 * back. getTitle writes the catalog under key "i" and the selected id under "a", and loadItems
 * reads the same two keys.
 */
package me.pou.app2.lipsticks;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class LipstickSave extends ShopItemList {

    /**
     * Null means no lipstick is equipped; UnequipLipstickButton sets it back to null.
     */
    public Lipstick selected;

    public LipstickSave(PetState model) {
        super(model);
        // The thick shade-1 item, id 201, is added on its own before the loop.
        Lipstick defaultItem = new Lipstick(200, 201, 299, 40);
        addItem(defaultItem);
        // Adds shades 2 to 17 for both styles: thin ids 102 to 117 at price 99 with maxLevel 20,
        // and thick ids 202 to 217 at 299 with 40, which makes 33 items with the one above.
        for (int i = 2; i < 18; i++) {
            addItem(new Lipstick(100, i + 100, 99, 20));
            addItem(new Lipstick(200, i + 200, 299, 40));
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
            selected = (Lipstick) findItem(jsonObject.optInt("a"));
        } catch (Exception e) {
        }
    }
}
