/*
 * Result handler for the email dialog that ResetPasswordTask shows; it passes the entered string
 * to the client's checkEmail with a null listener, and the cast selects the ActionListener
 * overload.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class ResetPasswordRetryCallback implements StringResultListener {
    final ResetPasswordTask owner;

    ResetPasswordRetryCallback(ResetPasswordTask parent) {
        this.owner = parent;
    }

    @Override
    public void onResult(String param) {
        this.owner.server.checkEmail(param, (me.pou.app2.k.callback.ActionListener) null);
    }
}
