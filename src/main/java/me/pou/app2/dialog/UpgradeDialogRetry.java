/*
 * Purchase success callback for UpgradeDialog; it calls onAfterPurchase with the owned flag
 * captured when the purchase started.
 */
package me.pou.app2.dialog;

import me.pou.app2.k.callback.ActionListener;

class UpgradeDialogRetry implements ActionListener {

    final UpgradeDialog dialog;

    private final boolean owned;

    UpgradeDialogRetry(UpgradeDialog dialog, boolean owned) {
        this.dialog = dialog;
        this.owned = owned;
    }

    @Override
    public void run() {
        dialog.onAfterPurchase(owned);
    }
}
