/*
 * Base class for an upgrade that an Item describes (code, cost, required level, title) and an
 * ItemContainer stores once it is owned, applied or used. buy unlocks a level-locked upgrade for
 * the fixed UnlockableItem.limit() coins. purchaseByCost buys an unlocked one for free, for coins,
 * or with real money through PurchaseCheck. Successful paths run the caller's ActionListener, and
 * a coin shortfall shows NotEnoughCoinsDialog. Subclasses supply JSON persistence and the gold,
 * bonus and net-counter hooks that applyEffect and purchaseByCost call.
 */
package me.pou.app2.dialog;

import java.io.Serializable;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

import org.json.JSONObject;

public abstract class Upgrade implements Serializable {

    public boolean owned;
    public boolean used;

    public Item manager;
    public ItemContainer holder;

    /**
     * Sub-item containers from createSubItems, null unless a subclass overrides it; the loops over
     * it check for null first.
     */
    protected ArrayList subItems;


    public Upgrade(Item manager, ItemContainer holder) {
        this.manager = manager;
        this.holder = holder;
        // createSubItems runs inside this constructor, before any subclass field initialisers, so
        // an override must not rely on subclass fields.
        subItems = createSubItems();
    }

    public abstract JSONObject toJson();

    public abstract void fromJson(JSONObject jo, int appVersion, int saveVersion);

    public void markOwned(App app, PetState player, AppView view) {
        // Once set, isLevelLocked returns false from then on, whatever the level.
        this.owned = true;
        holder.putIfAbsent(this);
        app.syncIfDue();
    }

    /**
     * Unlock path. It acts only while isLevelLocked() is true and charges the fixed unlock cost, not
     * manager's price.
     */
    public final void buy(App app, PetState player, AppView view, Widget dialog, ActionListener callback) {
        if (isLevelLocked(player)) {

            // The unlock cost is UnlockableItem.limit(), the number both dialogs insert into their
            // locked text.
            int cost = UnlockableItem.limit();
            int balance = player.coins.getCoinBalance();

            // Example: a balance of 30 against a cost of 50 takes the else branch and asks
            // NotEnoughCoinsDialog for 20 more, passing true where purchaseByCost passes false.
            if (balance >= cost) {
                player.coins.spentCoins.add(cost);
                // view may be null; then no label is updated, and on a shortfall no dialog is
                // shown at all.
                if (view != null) {
                    view.updateCoinLabel();
                }
                markOwned(app, player, view);
                app.musicPlayer.play(Sounds.UNLOCK);
                callback.run();
            } else {
                if (view != null) {
                    view.showScene(new NotEnoughCoinsDialog(app, player, view, dialog, (cost - balance), true, new CoinWaitCallback(this, view, dialog)));
                }
            }
        }
    }

    public void applyEffect(App app, PetState player, AppView view, boolean start) {

        // Every purchase path here passes true to start a bonus; false calls resetGold instead.
        // Either way the upgrade is registered with its holder and a sync is requested.
        if (start) {
            startBonus();
        } else {
            resetGold();
        }

        holder.putIfAbsent(this);
        app.syncIfDue();
    }

    /**
     * True while the player's level is below manager.getRequiredLevel(), the value UpgradeDialog shows as
     * the required level. Dialogs treat true as locked.
     */
    public boolean isLevelLocked(PetState player) {
        // Example: at level 4 with a required level of 6, the upgrade is locked only while both
        // owned and used are false.
        return !owned && !used && player.getLevel() < manager.getRequiredLevel(this);
    }

    /**
     * Acts only once isLevelLocked() is false. Cost 0 applies the effect free, a positive cost spends
     * coins and a negative cost goes through app.purchaseItem.
     */
    public final void purchaseByCost(App app, PetState player, AppView view, Widget dialog, ActionListener callback) {

        // Nothing happens while the upgrade is still level-locked; that case goes through buy.
        if (!isLevelLocked(player)) {

            int cost = manager.getCost(this);

            // A sellable upgrade that already has a positive net counter is not charged again, and
            // the callback runs at once.
            if (manager.isSellable() && hasNetCounter()) {
                callback.run();
            } else if (cost == 0) {
                applyEffect(app, player, view, true);
                callback.run();
            } else if (cost > 0) {

                int balance = player.coins.getCoinBalance();

                if (balance >= cost) {
                    player.coins.spentCoins.add(cost);

                    if (view != null) {
                        view.updateCoinLabel();
                    }

                    App.blockFor(1500);
                    app.musicPlayer.play(Sounds.PURCHASE);

                    applyEffect(app, player, view, true);

                    callback.run();
                } else {
                    if (view != null) {
                        // The shortfall uses the current balance: a cost of 120 with 100 coins
                        // asks for 20.
                        view.showScene(new NotEnoughCoinsDialog(app, player, view, dialog, (cost - player.coins.getCoinBalance()), false, new CashWaitCallback(this, view, dialog)));
                    }
                }
            } else {
                // a negative cost means the upgrade is bought with real money
                app.purchaseItem(manager.getTitle(), manager.getSubtitle(), manager.getHint(), new PurchaseCheck(this, app, player, view, callback));
            }
        }
    }

    public void use(PetState ps, AppView view) {
        // Setting used lifts the level lock in isLevelLocked, just as owned does.
        used = true;
        holder.putIfAbsent(this);
    }

    /**
     * Returns the first sub-item whose context count equals type, or null when none matches or
     * there are no sub-items.
     */
    public ItemContainer findSubItem(int type) {
        if (subItems != null) {
            for (Object obj : subItems) {
                ItemContainer item = (ItemContainer) obj;
                if (item.context.getCount() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public abstract boolean hasNetCounter();

    public abstract boolean hasGold();

    public abstract void resetGold();

    public abstract boolean hasBonus();

    public abstract void startBonus();

    public abstract void stopBonus();

    public void refreshSubItems() {
        if (subItems != null) {
            for (Object obj : subItems) {
                ItemContainer item = (ItemContainer) obj;
                item.refresh();
            }
        }
    }

    /**
     * The item's code, saved under "i".
     */
    public int getCode() {
        return manager.getCode();
    }

    public int getCost() {
        return manager.getCost(this);
    }

    public int getRequiredLevel() {
        return manager.getRequiredLevel(this);
    }

    /**
     * The default leaves subItems null; an override runs during construction.
     */
    protected ArrayList createSubItems() {
        return null;
    }
}
