/*
 * Billing callback given to App.purchaseItem by UnlockableItem.purchase for in-app purchases; on
 * success it runs the same unlock steps as a coin purchase and then the caller's UnlockCallback.
 */
package me.pou.app2.dialog;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;

class PurchaseCallback implements me.pou.app2.billing.PurchaseCallback {
    final UnlockableItem item;
    private final App app;
    private final PetState state;
    private final AppView view;
    private final UnlockCallback callback;

    @Override
    public boolean onPurchased() {
        // For a coin-based item that still has a positive remaining() count, it returns false and
        // changes nothing.
        if (item.usesCoins() && item.remaining() > 0) {
            return false;
        }
        // The order is a 1500 ms block, the purchase sound, applyUnlock marked as paid (which
        // increments boughtCount), then the callback.
        App.blockFor(1500L);
        app.musicPlayer.play(Sounds.PURCHASE);
        item.applyUnlock(app, state, view, true);
        callback.run();
        return true;
    }

    PurchaseCallback(UnlockableItem item1, App app1, PetState pet, AppView view1, UnlockCallback callback1) {
        item = item1;
        app = app1;
        state = pet;
        view = view1;
        callback = callback1;
    }
}
