/*
 * Coin-selection listener that Upgrade.purchaseByCost passes to NotEnoughCoinsDialog when coins
 * are short. onSelect ignores the selected value and shows the stored dialog widget again.
 */
package me.pou.app2.dialog;

import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.shop.coins.CoinSelectListener;

class CashWaitCallback implements CoinSelectListener {

    final Upgrade owner;

    private final AppView view;
    private final Widget callback;

    CashWaitCallback(Upgrade owner, AppView view, Widget callback) {
        this.owner = owner;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onSelect(int value) {
        view.showScene(callback);
    }
}
