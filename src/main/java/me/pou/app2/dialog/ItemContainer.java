/*
 * Each Upgrade is stored under its code, and its persisted state is rebuilt from JSON or written
 * back to JSON. The ItemTree context resolves ids to Item definitions and decides the JSON layout,
 * while subclasses create the concrete Upgrade objects and supply loadState and refresh. Reading
 * happens in parseItems and writing in toJson; both walk the same map.
 */
package me.pou.app2.dialog;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds Upgrade instances in a SparseArray keyed by each instance's getCode(), and reads and
 * writes them in one of two JSON shapes chosen by the ItemTree.
 */
public abstract class ItemContainer {
    public ItemTree context;
    public Upgrade parent;
    /**
     * The keys are Upgrade.getCode() values and the values are Upgrade objects;
     * SparseArray.valueAt walks them in ascending key order.
     */
    private SparseArray items;

    /**
     * put replaces any upgrade already stored under the same code, unlike putIfAbsent.
     */
    public void addItem(Upgrade upgrade) {
        items.put(upgrade.getCode(), upgrade);
    }

    /**
     * localItems and nameMap are fresh for each call and shared by every findItem lookup in it.
     * Ids pass through context.adjustId first, and ids with no matching Item are skipped. Any
     * exception ends parsing quietly, and upgrades added before it stay in the container.
     */
    protected void parseItems(JSONObject json, int version, int type) {
        try {
            SparseArray localItems = new SparseArray();
            SparseArray nameMap = new SparseArray();
            JSONArray array;
            int i;
            int len;
            // In the compact layout there are three id lists; "b" is read first because it always
            // creates a new instance, and the "g" and "u" passes then reuse that instance.
            if (context.canSelect(version, type)) {
                int id;
                Item item;
                Upgrade instance;
                // bonus
                array = json.optJSONArray("b");
                if (array != null) {
                    for (i = 0, len = array.length(); i < len; i++) {
                        id = array.optInt(i);
                        id = context.adjustId(id, version, type);
                        item = context.findItem(id, localItems, nameMap);
                        if (item != null) {
                            // A bonus entry always creates a fresh instance, which replaces any
                            // earlier one with the same code.
                            instance = createItem(item);
                            instance.startBonus();
                            addItem(instance);
                        }
                    }
                }
                // purchase
                array = json.optJSONArray("g");
                if (array != null) {
                    for (i = 0, len = array.length(); i < len; i++) {
                        id = array.optInt(i);
                        id = context.adjustId(id, version, type);
                        item = context.findItem(id, localItems, nameMap);
                        if (item != null) {
                            // An existing instance is reused, so an id that appears in both "b"
                            // and "g" keeps its bonus and is also marked bought.
                            instance = getItem(id);
                            if (instance == null) {
                                instance = createItem(item);
                                addItem(instance);
                            }
                            instance.resetGold();
                        }
                    }
                }

                // unlock
                array = json.optJSONArray("u");
                if (array != null) {
                    for (i = 0, len = array.length(); i < len; i++) {
                        id = array.optInt(i);
                        id = context.adjustId(id, version, type);

                        item = context.findItem(id, localItems, nameMap);
                        if (item != null) {
                            // This reuses the instance from the earlier passes, so one upgrade can
                            // have bonus, gold and owned set together.
                            instance = getItem(id);
                            if (instance == null) {
                                instance = createItem(item);
                                addItem(instance);
                            }
                            instance.owned = true;
                        }
                    }
                }
            } else {
                // read counters per item
                array = json.optJSONArray("i");
                if (array != null) {
                    for (i = 0, len = array.length(); i < len; i++) {
                        JSONObject itemJson = array.optJSONObject(i);
                        int id = itemJson.optInt("i");
                        id = context.adjustId(id, version, type);
                        Item item = context.findItem(id, localItems, nameMap);
                        if (item != null) {
                            Upgrade instance = createItem(item);
                            instance.fromJson(itemJson, version, type);
                            addItem(instance);
                        }
                    }
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * This is a factory supplied by subclasses; the container does not register the result, so
     * callers decide whether to call addItem.
     */
    protected abstract Upgrade createItem(Item item);

    public Upgrade getItem(int key) {
        return (Upgrade) items.get(key);
    }

    /**
     * The key is resolved through the context; an existing upgrade for that Item is returned,
     * otherwise a new one that is not registered.
     */
    public Upgrade findItemWith(int key, SparseArray localItems, SparseArray nameMap) {
        Item item = context.findItem(key, localItems, nameMap);
        return findOrCreateItem(item);
    }

    /**
     * Unlike findItemWith, this always creates and registers a new upgrade, which replaces any
     * existing one with the same code.
     */
    protected Upgrade getItemWith(int key, SparseArray localItems, SparseArray nameMap) {
        Item item = context.findItem(key, localItems, nameMap);
        return createAndRegister(item);
    }

    protected Upgrade getItemForKey(int key) {
        Item item = context.findItemById(key);
        return createAndRegister(item);
    }

    /**
     * A null Item yields null. Otherwise the new upgrade is marked via resetGold, has its
     * sub-items refreshed, and is then stored, replacing any entry with the same code.
     */
    protected Upgrade createAndRegister(Item item) {
        if (item == null) {
            return null;
        }
        Upgrade upgrade = createItem(item);
        upgrade.resetGold();
        upgrade.refreshSubItems();
        addItem(upgrade);
        return upgrade;
    }

    /**
     * Returns null when the container is empty or an exception occurs. For example, with
     * isExpandable, an upgrade that has a bonus and is owned puts its code into both "b" and "u".
     */
    public JSONObject toJson() {
        try {
            // An empty container produces null rather than an empty object; ToggleItem.toJson
            // skips the child when this happens.
            if (items.size() > 0) {
                JSONObject json = new JSONObject();
                if (context.isExpandable()) {
                    JSONArray bonusItems = null;
                    JSONArray gold = null;
                    JSONArray unlocked = null;
                    int len = items.size();
                    for (int i = 0; i < len; i++) {
                        Upgrade upgrade = (Upgrade) items.valueAt(i);
                        // The three checks are independent, so one code can be listed in several
                        // arrays.
                        if (upgrade.hasBonus()) {
                            if (bonusItems == null) {
                                bonusItems = new JSONArray();
                            }
                            bonusItems.put(upgrade.getCode());
                        }
                        if (upgrade.hasGold()) {
                            if (gold == null) {
                                gold = new JSONArray();
                            }
                            gold.put(upgrade.getCode());
                        }
                        if (upgrade.owned) {
                            if (unlocked == null) {
                                unlocked = new JSONArray();
                            }
                            unlocked.put(upgrade.getCode());
                        }
                    }
                    // Only non-empty lists are written; parseItems reads a missing key as a null
                    // array and skips it.
                    if (bonusItems != null) {
                        json.put("b", bonusItems);
                    }
                    if (gold != null) {
                        json.put("g", gold);
                    }
                    if (unlocked != null) {
                        json.put("u", unlocked);
                    }
                } else {
                    JSONArray itemsJson = new JSONArray();
                    int len = items.size();
                    for (int i = 0; i < len; i++) {
                        Upgrade upgrade = (Upgrade) items.valueAt(i);
                        JSONObject itemJson = upgrade.toJson();
                        // Upgrades whose toJson returns null add nothing, but "i" is still written
                        // even when it ends up empty.
                        if (itemJson != null) {
                            itemsJson.put(itemJson);
                        }
                    }
                    json.put("i", itemsJson);
                }
                return json;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike addItem, this keeps the upgrade already stored under the same code.
     */
    public void putIfAbsent(Upgrade upgrade) {
        int key = upgrade.getCode();
        Upgrade current = getItem(key);
        if (current == null) {
            items.put(key, upgrade);
        }
    }

    public abstract void loadState(String json, int version, int type);

    /**
     * Collects upgrades whose hasNetCounter is true, in ascending code order.
     */
    public ArrayList getActiveItems() {
        ArrayList result = new ArrayList();
        int len = items.size();

        for (int i = 0; i < len; i++) {
            Upgrade upgrade = (Upgrade) items.valueAt(i);
            if (upgrade.hasNetCounter()) {
                result.add(upgrade);
            }
        }
        return result;
    }

    public Upgrade getItemByKey(int id) {
        // The lookup goes through findItemById rather than findItem, and a newly created upgrade
        // is not registered.
        Item item = context.findItemById(id);
        return findOrCreateItem(item);
    }

    /**
     * Looks up by item.getCode(); a newly created instance is not added to the container.
     */
    public Upgrade findOrCreateItem(Item item) {
        if (item == null) {
            return null;
        }
        Upgrade upgrade = getItem(item.getCode());
        if (upgrade == null) {
            upgrade = createItem(item);
        }
        return upgrade;
    }

    public abstract void refresh();

    public int size() {
        return items.size();
    }

    /**
     * The map starts empty; parseItems, addItem and the other registering calls fill it.
     */
    public ItemContainer(ItemTree context, Upgrade parent) {
        this.context = context;
        this.parent = parent;
        items = new SparseArray();
    }
}
