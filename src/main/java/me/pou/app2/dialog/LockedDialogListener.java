/*
 * Runs after a coin option is chosen from the coin shop opened by LockedDialog2. It repeats the
 * dialog's checks: close the scene if the item is no longer coin-buyable, unlock if the balance
 * now reaches the limit, otherwise show the stored widget again.
 */
package me.pou.app2.dialog;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.shop.coins.CoinSelectListener;

class LockedDialogListener implements CoinSelectListener {
    final LockedDialog2 dialog;
    private final Widget parentView;

    @Override
    public void onSelect(int id) {
        // The selected id is ignored; only the item's flag and the current balance matter.
        if (!dialog.lockedItem.item.canBuyWithCoins) {
            dialog.view.clearScene();
        } else if (dialog.screen.coins.getCoinBalance() >= UnlockableItem.limit()) {
            dialog.onUnlockPressed();
        } else {
            // When the balance is still short, the widget given at construction is shown again;
            // LockedDialog2 passes itself here.
            dialog.view.showScene(parentView);
        }
    }

    LockedDialogListener(LockedDialog2 dialog2, Widget widget) {
        dialog = dialog2;
        parentView = widget;
    }
}
