/*
 * Final logout step: it reaches the app through the confirm listener's row and calls
 * refreshSession.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.ActionListener;

class LogoutDoneCallback implements ActionListener {

    final LogoutConfirmListener listener;

    LogoutDoneCallback(LogoutConfirmListener owner) {
        listener = owner;
    }

    @Override
    public void run() {
        listener.row.app.refreshSession();
    }
}
