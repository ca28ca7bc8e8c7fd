/*
 * Keeps one GameState per game from GameList and restores, upgrades and saves them. loadState
 * parses the saved JSON, resets gold and bonuses on saves older than version 74, creates states
 * for any listed game the save lacked, and then raises maxLevel to the largest pouOwned. toJson
 * rescales every pouOwned by item count over maxLevel before the parent serializer runs.
 * loadLegacyState copies old combo fields into games 1 to 7 and pushes each combo into the coin
 * store's twitterRewards.
 */
package me.pou.app2.game;

import java.util.ArrayList;

import me.pou.app2.shop.coins.CoinStore;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class GameBoard extends ItemContainer {
    /**
     * Largest pouOwned seen on load; toJson uses it as the rescaling denominator and then replaces
     * it with the item count.
     */
    public int maxLevel;

    public GameBoard() {
        super(new GameList(), null);
    }

    @Override
    protected Upgrade createItem(Item item) {
        return ((GameInfo) item).createState(this);
    }

    @Override
    public void refresh() {
        for (Item item : (ArrayList<Item>) context.getRootItems()) {
            createAndRegister(item);
        }
    }

    @Override
    public void loadState(String data, int petId, int version) {
        // Empty data skips parsing, and a parse failure is swallowed, so a corrupt save still
        // reaches the default creation below.
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                parseItems(json, petId, version);
                // Saves older than version 74 get their items reset
                if (version < 74) {
                    ArrayList<Upgrade> items = getActiveItems();
                    for (Upgrade item : items) {
                        item.resetGold();
                        item.stopBonus();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Fills in games absent from the save, so a game added to GameList gets a fresh state
        // while saved ones keep theirs.
        for (Item item : (ArrayList<Item>) context.getRootItems()) {
            if (getItem(item.getCode()) == null) {
                createAndRegister(item);
            }
        }

        for (Upgrade upgrade : (ArrayList<Upgrade>) getActiveItems()) {
            GameState game = (GameState) upgrade;
            // maxLevel only grows here and is never lowered during load.
            if (game.pouOwned > maxLevel) {
                maxLevel = game.pouOwned;
            }
        }
    }

    /**
     * Expects games 1 to 7 to exist; if any lookup fails, the catch returns before the reward
     * loop, leaving earlier combos set and no rewards added.
     */
    public void loadLegacyState(CoinStore coinStore, String s) {
        try {
            JSONObject json = new JSONObject(s);

            ((GameState) getItem(1)).combo.set(json.optInt("fFG"));
            ((GameState) getItem(2)).combo.set(json.optInt("fJG"));
            ((GameState) getItem(3)).combo.set(json.optInt("fFFG"));
            ((GameState) getItem(4)).combo.set(json.optInt("fMG"));
            ((GameState) getItem(5)).combo.set(json.optInt("fSG"));
            ((GameState) getItem(6)).combo.set(json.optInt("fG6"));
            ((GameState) getItem(7)).combo.set(json.optInt("fG7"));

            for (Upgrade upgrade : (ArrayList<Upgrade>) getActiveItems()) {
                coinStore.twitterRewards.add(((GameState) upgrade).combo.get());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public JSONObject toJson() {
        // Rescale the stored values so that maxLevel matches the number of items
        if (maxLevel > 0) {
            ArrayList<Upgrade> items = getActiveItems();
            int size = items.size();
            // Example: 4 games with maxLevel 8 give fraction 0.5, so pouOwned 7 becomes 3 (the
            // compound assignment truncates) and maxLevel becomes 4.
            float fraction = (float) size / maxLevel;
            for (Upgrade item : items) {
                ((GameState) item).pouOwned *= fraction;
            }
            maxLevel = size;
        }

        return super.toJson();
    }
}
