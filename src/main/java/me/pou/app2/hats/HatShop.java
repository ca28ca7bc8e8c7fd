/*
 * Holds the hat catalogue and the stored selection. The constructor adds every HatItem with its
 * type, id, style, base cost and maximum level. getTitle and loadItems turn the items and the
 * selection into a JSON string and back. The selection field is shared with the other hat classes:
 * AdultHatPanel sets it, RemoveHatButton clears it, and HatCategoryPage and dispose read it.
 */
package me.pou.app2.hats;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class HatShop extends ShopItemList {
    public HatItem selected;

    public HatShop(PetState state) {
        super(state);
        int levelCap = PetState.MaxLevel.get();
        // One above MaxLevel, so hats built with this level show "special" on their card.
        int locked = levelCap + 1;

        // The arguments are type, item id, style, base cost and maximum level. For types outside
        // the colour types, the style is both the label key and the image file name.
        addItem(new HatItem(100, 101, "black-white", 499, 1));
        addItem(new HatItem(100, 102, "black-red", 999, 5));
        addItem(new HatItem(100, 103, "black-pink", 999, 5));
        addItem(new HatItem(100, 104, "black-purple", 999, 5));

        addItem(new HatItem(100, 113, "green-black", 1499, locked));
        addItem(new HatItem(100, 112, "blue-black", 1499, locked));
        addItem(new HatItem(100, 114, "orange-black", 1499, locked));
        addItem(new HatItem(100, 115, "rose-black", 1499, locked));
        addItem(new HatItem(100, 105, "purple-black", 1499, locked));
        addItem(new HatItem(100, 106, "purple-yellow", 1999, locked));
        addItem(new HatItem(100, 107, "yellow-black", 1999, 10));
        addItem(new HatItem(100, 108, "white-black", 2999, 15));
        addItem(new HatItem(100, 109, "white-red", 3999, 20));
        addItem(new HatItem(100, 110, "red-black", 5499, 20));
        addItem(new HatItem(100, 111, "gold-black", 5999, 40));

        addItem(new HatItem(500, 501, "white", 999, 30));
        addItem(new HatItem(500, 502, "yellow", 1499, 35));
        addItem(new HatItem(500, 503, "green", 1499, 35));
        addItem(new HatItem(500, 504, "blue", 1499, 35));
        addItem(new HatItem(500, 505, "red", 1499, 35));
        addItem(new HatItem(500, 506, "purple", 1499, 35));

        // Colour types get a null style and loop over colour indexes 1 to 19. For i = 5, for
        // example, the ids are 605, 625, 585, 745, 765 and 785, and each label and icon come from
        // that 5.
        for (int i = 1; i <= 19; i++) {
            addItem(new HatItem(600, i + 600, null, 2999, 40));
            addItem(new HatItem(620, i + 620, null, 3999, 80));
            addItem(new HatItem(580, i + 580, null, 4999, 80));
            addItem(new HatItem(740, i + 740, null, 3999, 40));
            addItem(new HatItem(760, i + 760, null, 4499, 45));
            addItem(new HatItem(780, i + 780, null, 5499, 50));
        }

        addItem(new HatItem(200, 201, "black-white", 999, 1));
        addItem(new HatItem(200, 202, "black-red", 1499, 5));
        addItem(new HatItem(200, 203, "black-pink", 1499, 5));
        addItem(new HatItem(200, 204, "black-purple", 1499, 5));
        addItem(new HatItem(200, 205, "black-green", 1499, 5));
        addItem(new HatItem(200, 206, "black-blue", 1499, 5));
        addItem(new HatItem(200, 207, "red-black", 2499, 10));
        addItem(new HatItem(200, 208, "pink-black", 2499, 10));
        addItem(new HatItem(200, 209, "purple-black", 2499, 10));
        addItem(new HatItem(200, 210, "green-black", 2499, 10));
        addItem(new HatItem(200, 211, "blue-black", 2499, 10));
        addItem(new HatItem(200, 212, "white-black", 3999, 15));

        addItem(new HatItem(300, 301, "white-1", 2999, 20));
        addItem(new HatItem(300, 302, "white-2", 2999, 20));
        addItem(new HatItem(300, 303, "white-3", 2999, 20));
        addItem(new HatItem(300, 304, "white-4", 2999, 20));
        addItem(new HatItem(300, 305, "white-5", 2999, 20));
        addItem(new HatItem(300, 306, "white-6", 2999, 20));
        addItem(new HatItem(300, 307, "white-7", 2999, 20));
        addItem(new HatItem(300, 308, "white-8", 2999, 20));
        addItem(new HatItem(300, 309, "white-9", 2999, 20));

        addItem(new HatItem(310, 311, "red", 3999, 25));
        addItem(new HatItem(310, 312, "green", 3999, 25));
        addItem(new HatItem(310, 313, "blue", 3999, 25));
        addItem(new HatItem(310, 314, "yellow", 3999, 25));
        addItem(new HatItem(310, 315, "orange", 3999, 25));
        addItem(new HatItem(310, 317, "purple", 3999, 25));
        addItem(new HatItem(310, 316, "rose", 3999, 25));
        addItem(new HatItem(310, 318, "black", 3999, 25));

        addItem(new HatItem(400, 401, "white", 4999, 35));
        addItem(new HatItem(400, 402, "red", 4999, 35));
        addItem(new HatItem(400, 403, "green", 4999, 35));
        addItem(new HatItem(400, 404, "orange", 4999, 35));
        addItem(new HatItem(400, 405, "blue", 4999, 35));
        addItem(new HatItem(400, 406, "yellow", 4999, 35));
        addItem(new HatItem(400, 407, "pink", 4999, 35));
        addItem(new HatItem(400, 408, "violet", 4999, 35));
        addItem(new HatItem(400, 409, "black", 4999, 35));

        addItem(new HatItem(700, 701, "red", 5999, locked));
        addItem(new HatItem(700, 702, "green", 5999, locked));
    }

    @Override
    public String getTitle() {
        // An empty string is returned if building the JSON throws.
        String json = "";
        try {
            JSONStringer str = new JSONStringer();
            str.object();
            // Key "i" holds the items' toJson() and "a" holds the selected item id, which is left
            // out when nothing is selected.
            str.key("i").value(toJson());
            if (selected != null) {
                str.key("a").value(selected.itemId);
            }
            str.endObject();
            json = str.toString();
        } catch (Exception e) {

        }
        return json;
    }

    @Override
    public void loadItems(String json, int pos, int error) {
        // An empty string leaves the items and selection as they are. A thrown exception is
        // dropped, which keeps whatever had been set before it.
        if (!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);
                loadFromJson(obj, pos, error);
                // When "a" is absent, optInt yields 0, and that 0 is passed to findItem.
                selected = (HatItem) findItem(obj.optInt("a"));
            } catch (Exception e) {

            }
        }
    }

    public void reset() {
    }

}
