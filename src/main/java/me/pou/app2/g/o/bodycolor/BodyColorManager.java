/*
 * Keeps the body color items and the one currently selected, saved as JSON with the selected code
 * under key a. loadState parses the saved text and falls back to the item for key 1 when no
 * selection was found. toJson writes the selection back under the same key.
 */
package me.pou.app2.g.o.bodycolor;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class BodyColorManager extends ItemContainer {
    /**
     * Set by loadState or refresh; after loadState it is non-null only if the key 1 lookup finds
     * an item.
     */
    public BodyColorButton selected;

    public BodyColorManager() {
        super(new BodyColorCatalog(), null);
    }

    @Override
    protected Upgrade createItem(Item i) {
        return new BodyColorButton(i, this);
    }

    @Override
    public void loadState(String text, int cloudSaveVersion, int version) {
        // Empty text skips parsing. Any error while parsing is swallowed and leaves selected as it
        // was, and the null check below still supplies a default.
        if (!text.equals("")) {
            try {
                JSONObject json = new JSONObject(text);
                parseItems(json, cloudSaveVersion, version);
                // saves older than version 74 get the default color reset
                if (version < 74) {
                    Upgrade bodyColor = getItem(1);
                    bodyColor.resetGold();
                    bodyColor.stopBonus();
                }
                // optInt returns 0 when key a is missing, so the lookup then uses code 0.
                int bodyColorId = json.optInt("a");
                selected = (BodyColorButton)getItem(bodyColorId);
            }
            catch (Exception ex) {

            }
        }
        if (selected == null) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        selected = (BodyColorButton)getItemForKey(1);
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = super.toJson();
        if (ret != null) {
            try {
                ret.put("a", selected.getCode());
            }
            catch (Exception ex) { }
        }
        return ret;
    }
}
