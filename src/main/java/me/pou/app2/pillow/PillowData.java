/*
 * Holds the player's pillow entries and the current pillow. loadState parses the saved items and
 * picks the entry whose code is stored under "a". If none was picked, it falls back to refresh(),
 * which takes the entry for a fixed id from Pillow.encodeId. toJson writes the current pillow's
 * code back under "a".
 */
package me.pou.app2.pillow;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class PillowData extends ItemContainer{

    public PillowEntry pillow;

    public PillowData() {
        super(new PillowCatalog2(), null);
    }

    @Override
    protected Upgrade createItem(Item item) {
        return new PillowEntry(item, this);
    }

    @Override
    public void refresh() {
        pillow = (PillowEntry)getItemForKey(Pillow.encodeId(100, 18, 18, 18));
    }

    @Override
    public void loadState(String data, int offset, int bonus) {
        if (!data.equals("")) {
            try {
                JSONObject o = new JSONObject(data);
                parseItems(o, offset, bonus);
                // A parse error is caught silently, leaving pillow as it was; if it is still null,
                // the fallback below runs.
                pillow = (PillowEntry)getItem(o.optInt("a"));
            } catch (Exception e) {}
        }
        
        if (pillow == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = super.toJson();
        if (o != null) {
            try {
                o.put("a", pillow.getCode());
            } catch (Exception e) {}
        }
        return o;
    }
}
