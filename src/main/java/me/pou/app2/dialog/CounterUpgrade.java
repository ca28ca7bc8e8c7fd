/*
 * An upgrade whose state is four integer counters plus the owned flag, saved to and restored from
 * a compact JSON object. toJson writes only non-zero counters under one-letter keys, next to the
 * code under "i". It also adds each non-empty sub-item container as a nested JSON string keyed by
 * its context name. fromJson reads the same keys back and hands each container its string. The
 * Upgrade hooks for gold, bonus and net counter are all answered from these counters.
 */
package me.pou.app2.dialog;

import me.pou.app2.util.IntCounter;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterUpgrade extends Upgrade {

    public IntCounter goldCounter = new IntCounter();
    public IntCounter bonusCounter = new IntCounter();
    public IntCounter starCounter = new IntCounter();
    public IntCounter timeCounter = new IntCounter();

    public CounterUpgrade(Item manager, ItemContainer holder) {
        super(manager, holder);
    }

    @Override
    public JSONObject toJson() {
        // Stays null when there is nothing to save: no gold or bonus, not owned, and no non-empty
        // sub-items.
        JSONObject data = null;

        int gold = goldCounter.get();
        int bonus = bonusCounter.get();

        // the upgrade's own counters are only saved while one of them is set or it is owned
        if (gold > 0 || bonus > 0 || owned) {

            // Stars and time are saved only alongside gold, bonus or ownership; on their own they
            // never create a record.
            int stars = starCounter.get();
            int time = timeCounter.get();

            data = new JSONObject();

            try {
                data.put("i", getCode());

                if (gold > 0) {
                    data.put("g", gold);
                }
                if (bonus > 0) {
                    data.put("b", bonus);
                }
                if (stars > 0) {
                    data.put("s", stars);
                }
                if (time > 0) {
                    data.put("t", time);
                }
                if (owned) {
                    data.put("u", 1);
                }

            } catch (JSONException e) {
                return data;
            }
        }

        if (subItems != null) {
            try {
                for (Object obj : subItems) {
                    ItemContainer item = (ItemContainer) obj;
                    if (item.size() > 0) {
                        // Creates a record holding only the code when the counters were not saved,
                        // so the sub-item data still sits next to an "i" key.
                        if (data == null) {
                            data = new JSONObject();
                            data.put("i", getCode());
                        }
                        JSONObject slot = item.toJson();
                        if (slot != null) {
                            // The nested object is stored as a string, which fromJson reads back
                            // with optString and passes to loadState.
                            data.put(item.context.getName(), slot.toString());
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return data;
    }

    @Override
    public void fromJson(JSONObject jo, int appVersion, int saveVersion) {

        // optInt gives 0 for a missing key, so a counter absent from the save is reset to zero.
        goldCounter.set(jo.optInt("g"));

        // saves older than version 74 keep the bonus counter under "o"
        bonusCounter.set(jo.optInt(saveVersion < 74 ? "o" : "b"));
        starCounter.set(jo.optInt("s"));
        timeCounter.set(jo.optInt("t"));

        // Ownership is only ever set here, never cleared, so loading an object without "u" keeps
        // an earlier true value.
        if (jo.optInt("u") == 1) {
            this.owned = true;
        }

        if (subItems != null) {
            for (Object obj : subItems) {
                ItemContainer item = (ItemContainer) obj;
                // The key may depend on both versions, so containers saved under older names still
                // load.
                item.loadState(jo.optString(item.context.getNameFor(appVersion, saveVersion)), appVersion, saveVersion);
            }
        }
    }

    public int netCounter() {
        // Example: gold 2, bonus 1, stars 1, time 0 give 2 + 1 - 1 - 0 = 2, so hasNetCounter is
        // true.
        return goldCounter.get() + bonusCounter.get() - starCounter.get() - timeCounter.get();
    }

    @Override
    public void resetGold() {
        // Adds one to the gold counter; Upgrade.applyEffect calls this when start is false.
        goldCounter.increment();
    }

    @Override
    public boolean hasBonus() {
        return bonusCounter.get() > 0;
    }

    @Override
    public void startBonus() {
        // startBonus and stopBonus move the same counter up and down by one, so hasBonus holds
        // while starts outnumber stops.
        bonusCounter.increment();
    }

    @Override
    public void stopBonus() {
        bonusCounter.decrement();
    }

    @Override
    public boolean hasNetCounter() {
        return netCounter() > 0;
    }

    @Override
    public boolean hasGold() {
        return goldCounter.get() > 0;
    }
}
