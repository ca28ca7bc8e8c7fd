/*
 * Holds one server-issued change as plain integers and applies it to a PetState. canApply checks,
 * for the given type, that the target named by targetId and layer exists or that amount is in
 * range. apply then makes the change and refreshes labels on the optional AppView. apply repeats
 * its own lookups and null checks, so a missing target does nothing even if canApply was not
 * called first. Unknown types make canApply return false and make apply do nothing.
 */
package me.pou.app2.server;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.game.GameState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;

/**
 * A change to the pet's state sent by the server, selected by its type code.
 */
public class PendingAction {
    public int actionId;
    public int type;
    /**
     * layer selects the shop section or item container for types 31 and 32.
     */
    public int layer;
    /**
     * targetId is a food entry key for types 22, 42 and 43, an item id for 31 and 32, and a stat
     * index from 1 to 8 for 44.
     */
    public int targetId;
    /**
     * amount is a repeat count, coin quantity, level or stat value, depending on type.
     */
    public int amount;
    public int delay;
    public int priority;

    public PendingAction(int actionId, int type, int layer, int targetId, int amount, int delay, int priority) {
        this.actionId = actionId;
        this.type = type;
        this.layer = layer;
        this.targetId = targetId;
        this.amount = amount;
        this.delay = delay;
        this.priority = priority;
    }

    /**
     * Reads state only and never changes it; each case mirrors the lookup or range test that apply
     * depends on.
     */
    public boolean canApply(PetState state) {
        switch (this.type) {
            case 22:
                return state.food.getItem(this.targetId) != null;
            case 31:
            case 32:
                // For 31 and 32 the target counts as present if the section holds the item, or
                // else if the layer's container resolves it through its context. The container is
                // checked even when a section exists, whereas apply uses only the section in that
                // case.
                ShopItemList section = state.getSection(this.layer);
                if (section != null) {
                    UnlockableItem item = section.findItem(this.targetId);
                    if (item != null) {
                        return true;
                    }
                }
                ItemContainer upgradeList = state.getItem(this.layer);
                if (upgradeList != null) {
                    if (upgradeList.context.findItemById(this.targetId) != null) {
                        return true;
                    }
                }
                return false;
            case 33:
                // Types 33 and 41 need a strictly positive amount, so zero is rejected.
                return this.amount > 0;
            case 41:
                return this.amount > 0;
            case 43:
                return state.food.getItem(this.targetId) != null;
            case 42:
                // Type 42 accepts an amount of zero because the value is stored as a score, while
                // type 43 needs only the game entry.
                return state.food.getItem(this.targetId) != null && this.amount >= 0;
            case 44:
                if (this.amount < 0) {
                    return false;
                }
                int index = this.targetId;
                // Example: targetId 8 with amount 0 passes; targetId 9 or amount -1 fails.
                return index >= 1 && index <= 8;
        }
        return false;
    }

    /**
     * gameView may be null, and every branch that calls it directly checks for null first.
     */
    public void apply(App app, PetState state, AppView gameView) {
        switch (this.type) {
            case 22:
                // Casting a null lookup result yields null, so a missing entry skips the block; a
                // non-game entry would make the cast throw.
                GameState game = (GameState)state.food.getItem(this.targetId);
                if (game != null) {
                    game.wins.increment();
                    // The same amount is added both to the game's combo counter and to the coin
                    // total before the label refresh.
                    game.combo.add(this.amount);
                    state.coins.twitterRewards.add(this.amount);
                    if (gameView != null) {
                        gameView.updateCoinLabel();
                    }
                }
                return;
            case 31:
            case 32:
                ShopItemList section = state.getSection(this.layer);
                if (section != null) {
                    UnlockableItem item = section.findItem(this.targetId);
                    if (item != null) {
                        // The unlock runs amount times: an amount of 3 applies it three times, and
                        // zero or a negative amount applies nothing.
                        for (int i = 0; i < this.amount; i++) {
                            item.applyUnlock(app, state, gameView, false);
                        }
                    }
                }
                else {
                    // The container is consulted only when the section is null; an existing
                    // section that lacks the item leads to no change.
                    ItemContainer upgradeList = state.getItem(this.layer);
                    if (upgradeList != null) {
                        // This lookup uses getItemByKey, whereas canApply uses
                        // context.findItemById.
                        Upgrade item = upgradeList.getItemByKey(this.targetId);
                        if (item != null) {
                            for (int i = 0; i < this.amount; i++) {
                                item.applyEffect(app, state, gameView, false);
                            }
                        }
                    }
                }
                return;
            case 33:
                if (this.amount > 0) {
                    state.coins.bonusCoins.add(this.amount);
                    if (gameView != null) {
                        gameView.updateCoinLabel();
                    }
                }
                return;
            case 42:
                GameState game1 = (GameState)state.food.getItem(this.targetId);
                if (game1 != null) {
                    game1.highScore.set(this.amount);
                    // unlockAvailable is called with null after the score changes, before the
                    // label refresh.
                    state.achievements.unlockAvailable(null);
                    if (gameView != null) {
                        gameView.updateCoinLabel();
                    }
                }
                return;
            case 43:
                GameState game2 = (GameState)state.food.getItem(this.targetId);
                if (game2 != null) {
                    // Type 43 resets the score to 0 but does not call unlockAvailable and does not
                    // refresh any label.
                    game2.highScore.set(0);
                }
                return;
            case 41:
                if (this.amount > 0) {
                    // setLevel is followed by refreshDecor, and then the name label is updated,
                    // not the coin label.
                    state.setLevel(this.amount);
                    state.refreshDecor();
                    if (gameView != null) {
                        gameView.updateNameLabel();
                    }
                }
                return;
            case 44:
                // A targetId of 1 to 8 picks the stat to set; any other value sets nothing, yet
                // unlockAvailable and the coin label refresh still run below.
                switch (this.targetId) {
                    case 1:
                        state.stats.hunger.set(this.amount);
                        break;
                    case 2:
                        state.stats.cleanliness.set(this.amount);
                        break;
                    case 3:
                        state.stats.comfort.set(this.amount);
                        break;
                    case 4:
                        state.stats.happiness.set(this.amount);
                        break;
                    case 5:
                        state.stats.energy.set(this.amount);
                        break;
                    case 6:
                        state.stats.maxEnergy.set(this.amount);
                        break;
                    case 7:
                        state.stats.weight.set(this.amount);
                        break;
                    case 8:
                        state.stats.maxWeight.set(this.amount);
                        break;
                }
                state.achievements.unlockAvailable(null);
                if (gameView != null) {
                    gameView.updateCoinLabel();
                }
        }
    }
}
