/*
 * Last step of a password change: it walks back through the handler chain to the app and calls
 * showUpdateDialog(3, true).
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.ActionListener;

class PasswordSendCallback implements ActionListener {

    final PasswordSendHandler handler;

    PasswordSendCallback(PasswordSendHandler owner) {
        handler = owner;
    }

    @Override
    public void run() {
        handler.callbackOwner.handler.row.app.showUpdateDialog(3, true);
    }
}
