/*
 * An item that can be unlocked by coins, for free, or through an in-app purchase, tracking how
 * many units were earned, bought, spent and lost. purchase() picks the payment path from
 * canBuyWithCoins, usesCoins(), remaining() and the purchased price, and every successful path
 * ends in applyUnlock and the UnlockCallback. parseState and toJson read and write the counters
 * and the unlocked flag with short keys. next and previous navigate the owning ShopItemList.
 */
package me.pou.app2.dialog;

import android.graphics.Bitmap;

import java.io.Serializable;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.IntCounter;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.shop.coins.CoinSelectListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UnlockableItem implements Serializable {
    public int type, itemId, capacity;
    /**
     * Starts true unless maxLevel is 1; parseState clears it when units remain or the item is
     * unlocked, and LockedDialog2 clears it when unlocking.
     */
    public boolean canBuyWithCoins;
    public boolean unlocked;
    public IntCounter maxLevel;
    public ShopItemList owner;
    public String productId;
    public String currency;
    public String title;

    /**
     * Used by purchase() as the price: 0 means free, above 0 a coin cost, and any other value
     * sends the item to in-app purchase.
     */
    public IntCounter purchased;
    public IntCounter earnedCount;
    public IntCounter boughtCount;
    public IntCounter spentCount;
    public IntCounter lostCount;

    /**
     * A fixed coin amount that LockedDialog2 charges, compares against the balance and shows in
     * its message.
     */
    public static final int limit() {
        return 1999;
    }

    public abstract Bitmap loadIcon(App app);

    /**
     * Does nothing while canBuyWithCoins is true. A coin-based item with units left just runs the
     * callback, and a price of 0 unlocks for free. A positive price is paid in coins or, if the
     * balance is short, opens NotEnoughCoinsDialog. Any other price starts an in-app purchase
     * through PurchaseCallback.
     */
    public final void purchase(final App app, final PetState pet, final AppView view, final Widget parent, final UnlockCallback runnable) {
        if (!canBuyWithCoins) {
            if (usesCoins() && remaining() > 0) {
                runnable.run();
            } else if (purchased.get() == 0) {
                applyUnlock(app, pet, view, true);
                runnable.run();
            } else if (purchased.get() > 0) {
                // The balance is checked before spending, so it is not driven below the price.
                if (pet.coins.getCoinBalance() >= purchased.get()) {
                    // purchase by coins
                    pet.coins.spentCoins.add(purchased.get());
                    if (view != null) {
                        view.updateCoinLabel();
                    }
                    App.blockFor(1500L);
                    app.musicPlayer.play(Sounds.PURCHASE);
                    applyUnlock(app, pet, view, true);
                    runnable.run();
                } else if (view != null) {
                    // Shortfall example: a price of 500 with a balance of 320 gives needCoins 180.
                    int needCoins = purchased.get() - pet.coins.getCoinBalance();
                    // After a coin option is chosen, the listener only returns to parent;
                    // purchase() must be called again to buy.
                    CoinSelectListener listener = new BuyOptionListener(this, view, parent);
                    view.showScene(new NotEnoughCoinsDialog(app, pet, view, parent, needCoins, false, listener));
                }
            } else {
                // in-app purchase
                app.purchaseItem(productId, title, currency, new PurchaseCallback(this, app, pet, view, runnable));
            }
        }
    }

    /**
     * paid counts the unlock as bought, otherwise as earned; both raise remaining() by one before
     * app.syncIfDue() runs.
     */
    public void applyUnlock(App app, PetState pet, AppView view, boolean paid) {
        if (paid) {
            boughtCount.increment();
        } else {
            earnedCount.increment();
        }
        app.syncIfDue();
    }

    public void parseState(JSONObject object, int version, int type) {
        // Missing keys read as 0, so absent counters reset to zero.
        earnedCount.set(object.optInt("g"));
        String booughtCountKey = "b";
        // Saves older than version 74 stored the bought count under "o".
        if (version < 74) {
            booughtCountKey = "o";
        }
        boughtCount.set(object.optInt(booughtCountKey));
        spentCount.set(object.optInt("s"));
        lostCount.set(object.optInt("t"));
        // Any units left on load make the item no longer coin-buyable.
        if (!(remaining() <= 0)) {
            canBuyWithCoins = false;
        }
        if (object.optInt("u") == 1) {
            unlocked = true;
            canBuyWithCoins = false;
        }
    }

    /**
     * Returns null unless something was earned or bought or the item is unlocked, so spent and
     * lost counts alone are not saved. Keys match parseState: g, b, s, t and u.
     */
    public JSONObject toJson() {
        int earned = earnedCount.get();
        int bought = boughtCount.get();
        if (earned > 0 || bought > 0 || unlocked) {
            try {
                int spent = spentCount.get();
                int lost = lostCount.get();
                JSONObject object = new JSONObject();
                object.put("i", itemId);
                if (earned > 0) {
                    object.put("g", earned);
                }
                if (bought > 0) {
                    object.put("b", bought);
                }
                if (spent > 0) {
                    object.put("s", spent);
                }
                if (lost > 0) {
                    object.put("t", lost);
                }
                if (unlocked) {
                    object.put("u", 1);
                }
                return object;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public int remaining() {
        // Example: 3 earned + 2 bought - 4 spent - 0 lost = 1; the result can go negative.
        return earnedCount.get() + boughtCount.get() - spentCount.get() - lostCount.get();
    }

    public UnlockableItem next() {
        // Neighbours come from the owning ShopItemList, which must be set before these calls.
        return owner.nextAfter(this);
    }

    public UnlockableItem previous() {
        return owner.previousBefore(this);
    }

    public boolean usesCoins() {
        // Types 3 and 16 are not coin-based; every other type is.
        switch (type) {
            case 3:
            case 16:
                return false;
            default:
                return true;
        }
    }

    public UnlockableItem(int type, int itemId, int capacity, int purchased, int maxLevel) {
        this.type = type;
        this.itemId = itemId;
        this.capacity = capacity;
        this.purchased = new IntCounter(purchased);
        this.maxLevel = new IntCounter(maxLevel);
        // A maxLevel of 1 makes the item not coin-buyable from the start.
        this.canBuyWithCoins = maxLevel != 1;
        this.earnedCount = new IntCounter();
        this.boughtCount = new IntCounter();
        this.spentCount = new IntCounter();
        this.lostCount = new IntCounter();
    }
}
