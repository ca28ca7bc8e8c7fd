/*
 * A shop list of 18 goal colours plus the currently chosen goal. getTitle writes all items under
 * key "i" and the chosen item id under key "a". loadItems reads that shape back, and if no chosen
 * goal is found it calls reset.
 */
package me.pou.app2.playground.goals;

import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet3.PetState;

import org.json.JSONObject;
import org.json.JSONStringer;

public class GoalManager extends ShopItemList {
    public Goal goal;

    public GoalManager(PetState pet) {
        super(pet);
        // Each goal is given 100, i + 100, 1999 and 30, so the second values run from 101 to 118.
        for (int i = 1; i <= 18; i++) {
            Goal goal = new Goal(100, i + 100, 1999, 30);
            addItem(goal);
        }
    }

    @Override
    public String getTitle() {
        String string = "";
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object()
                    .key("i").value(this.toJson())
                    .key("a").value(this.goal.itemId).endObject();
            string = stringer.toString();
        } catch (Exception ignored) {}

        return string;
    }

    @Override
    public void loadItems(String string, int itemType, int version) {
        if (!string.equals("")) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                this.loadFromJson(jSONObject, itemType, version);
                // optInt gives 0 when key "a" is missing. If the text is empty, or parsing throws
                // before this assignment, goal keeps its previous value, and reset runs only if
                // that value is null.
                this.goal = (Goal)this.findItem(jSONObject.optInt("a"));
            } catch (Exception ignored) {}
        }
        if (this.goal == null) {
            this.reset();
        }
    }

    /**
     * Item 102 becomes the chosen goal and is marked earned once and not coin-buyable, so its card
     * opens the selector rather than the unlock dialog.
     */
    public void reset() {
        this.goal = (Goal) this.findItem(102);
        this.goal.earnedCount.set(1);
        this.goal.canBuyWithCoins = false;
    }
}
