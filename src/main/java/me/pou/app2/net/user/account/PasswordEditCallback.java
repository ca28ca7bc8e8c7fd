/*
 * Second step of a password change. It keeps the string returned by sendFeedback and opens the
 * new-password dialog with a PasswordSendHandler that carries it.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.StringListener;

class PasswordEditCallback implements StringListener {

    final PasswordEditHandler handler;

    PasswordEditCallback(PasswordEditHandler owner) {
        handler = owner;
    }

    @Override
    public void onText(String result) {
        handler.row.app.showPasswordNewDialog(new PasswordSendHandler(this, result));
    }
}
