/*
 * Unlock success callback for UpgradeDialog; it calls reload so the dialog rebinds the
 * now-unlocked item.
 */
package me.pou.app2.dialog;

import me.pou.app2.k.callback.ActionListener;

class UpgradeDialogBuy implements ActionListener {

    final UpgradeDialog dialog;

    UpgradeDialogBuy(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.reload();
    }
}
