/*
 * Saves and restores the three flags, plus the state of any nested ItemContainers in subItems.
 * Each nested container's JSON is stored as a string under the container's name, and fromJson
 * hands that string back to the container's loadState. The remaining overrides map ItemContainer's
 * bonus and gold calls onto these flags.
 */
package me.pou.app2.dialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upgrade with three flags saved as "g" (bought), "b" (bonusUsed, the bonus) and "u" (owned).
 */
public class ToggleItem extends Upgrade {
    public boolean bought;
    public boolean bonusUsed;

    /**
     * Returns null when no flag is set and no sub-container has items. Example: a bought and owned
     * item saves as {"i":code,"g":1,"u":1}.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            if (bought || bonusUsed || owned) {
                json = new JSONObject();
                json.put("i", getCode());
                if (bought) {
                    json.put("g", 1);
                }
                if (bonusUsed) {
                    json.put("b", 1);
                }
                if (owned) {
                    json.put("u", 1);
                }
            }
            if (subItems != null) {
                for (ItemContainer container : (ArrayList<ItemContainer>) subItems) {
                    if (container.size() > 0) {
                        // The object is created here when only sub-containers hold state, so the
                        // id is still written.
                        if (json == null) {
                            json = new JSONObject();
                            json.put("i", getCode());
                        }
                        JSONObject childJson = container.toJson();
                        if (childJson != null) {
                            // Nested state is stored as a JSON string, not an object, matching the
                            // optString read in fromJson.
                            json.put(container.context.getName(), childJson.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json, int version, int type) {
        // Flags are only ever set here, never cleared, so they merge with any state the object
        // already holds.
        if (json.optInt("g") > 0) {
            bought = true;
        }
        String bonusKey = "b";
        // Saves older than version 74 stored the bonus flag under "o".
        if (version < 74) {
            bonusKey = "o";
        }
        if (json.optInt(bonusKey) > 0) {
            bonusUsed = true;
        }
        // "u" must equal exactly 1, whereas "g" and the bonus key accept any positive value.
        if (json.optInt("u") == 1) {
            owned = true;
        }
        if (subItems != null) {
            for (ItemContainer container : (ArrayList<ItemContainer>) subItems) {
                // The key is looked up with the name for the save's version and type, and the
                // state string goes straight to that container's loadState.
                String state = json.optString(container.context.getNameFor(version, type));
                container.loadState(state, version, type);
            }
        }
    }

    @Override
    public void resetGold() {
        bought = true;
    }

    @Override
    public boolean hasBonus() {
        return bonusUsed;
    }

    @Override
    public void startBonus() {
        bonusUsed = true;
    }

    @Override
    public void stopBonus() {
        bonusUsed = false;
    }

    /**
     * ItemContainer.getActiveItems keeps only items where this is true.
     */
    @Override
    public boolean hasNetCounter() {
        return bought || bonusUsed;
    }


    @Override
    public boolean hasGold() {
        return bought;
    }

    public ToggleItem(Item info, ItemContainer container) {
        super(info, container);
    }
}
