/*
 * Coin-selection callback used when an UnlockableItem cannot be paid for: whichever coin option is
 * chosen, it returns the view to the widget the purchase was started from.
 */
package me.pou.app2.dialog;

import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.shop.coins.CoinSelectListener;

class BuyOptionListener implements CoinSelectListener {
    final UnlockableItem item;
    private final AppView view;
    private final Widget parent;

    @Override
    public void onSelect(int id) {
        view.showScene(parent);
    }

    BuyOptionListener(UnlockableItem item1, AppView view1, Widget widget) {
        item = item1;
        view = view1;
        parent = widget;
    }
}
