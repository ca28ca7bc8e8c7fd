/*
 * Callback that CoinPackView hands to purchase. When run, it gives the listener the pack's coin
 * count, or clears the scene if no listener was set.
 */
package me.pou.app2.shop.coins;

import me.pou.app2.dialog.UnlockCallback;

class CoinPackCallback implements UnlockCallback {
    final CoinPackView owner;

    CoinPackCallback(CoinPackView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onSelect(this.owner.pack.coins.get());
        } else {
            this.owner.view.clearScene();
        }
    }
}
