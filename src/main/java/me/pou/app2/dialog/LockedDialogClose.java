/*
 * Success callback for the unlock started in LockedDialog. It runs the dialog's onClose first,
 * then returns to the parent scene, or clears the scene when there is none.
 */
package me.pou.app2.dialog;

import me.pou.app2.k.callback.ActionListener;

class LockedDialogClose implements ActionListener {

    final LockedDialog dialog;

    LockedDialogClose(LockedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onClose.run();


        if (dialog.parent != null) {
            dialog.view.showScene(dialog.parent);
        } else {
            dialog.view.clearScene();
        }
    }
}
