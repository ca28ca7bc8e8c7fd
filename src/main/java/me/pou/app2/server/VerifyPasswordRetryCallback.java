/*
 * Result handler for the password dialog reopened after VerifyPasswordTask gets IncorrectPassword;
 * it passes the dialog's string and the original StringListener to the client's sendFeedback call.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class VerifyPasswordRetryCallback implements StringResultListener {
    final VerifyPasswordTask owner;
    private final me.pou.app2.k.callback.StringListener callback;

    VerifyPasswordRetryCallback(VerifyPasswordTask owner, me.pou.app2.k.callback.StringListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String param) {
        this.owner.server.sendFeedback(param, this.callback);
    }
}
