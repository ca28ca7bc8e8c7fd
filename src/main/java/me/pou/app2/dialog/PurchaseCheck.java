/*
 * Callback for a real-money purchase started by Upgrade.purchaseByCost. On success it skips
 * everything when the upgrade is sellable and already has a positive net counter. Otherwise it
 * waits, plays the purchase sound, applies the effect and runs the caller's callback.
 */
package me.pou.app2.dialog;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.billing.PurchaseCallback;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.pet3.PetState;

class PurchaseCheck implements PurchaseCallback {

    final Upgrade owner;

    private final App app;
    private final PetState player;
    private final AppView view;
    private final ActionListener callback;

    PurchaseCheck(Upgrade owner, App app, PetState player, AppView view, ActionListener callback) {
        this.owner = owner;
        this.app = app;
        this.player = player;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean onPurchased() {

        // true only on the branch that applied the effect here.
        boolean askServer;

        // This is the same test purchaseByCost makes before charging, repeated now that the
        // purchase has finished.
        if (owner.manager.isSellable() && owner.hasNetCounter()) {
            askServer = false;
        } else {
            App.blockFor(1500);
            app.musicPlayer.play(Sounds.PURCHASE);
            owner.applyEffect(app, player, view, true);
            askServer = true;
            callback.run();
        }

        return askServer;
    }
}
