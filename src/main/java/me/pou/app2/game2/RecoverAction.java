/*
 * Callback that, when run, calls openRecovery on the TiredScreen passed to its constructor.
 */
package me.pou.app2.game2;

import me.pou.app2.k.callback.ActionListener;

class RecoverAction implements ActionListener {

    final TiredScreen screen;

    RecoverAction(TiredScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.openRecovery();
    }
}
