/*
 * Result handler for the email-in-use dialog that ChangeEmailTask raises; it passes the dialog's
 * string and the original listener to the client's requestThumb call.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class EmailTakenCallback implements StringResultListener {
    final ChangeEmailTask owner;
    private final me.pou.app2.k.callback.StringListener callback;

    EmailTakenCallback(ChangeEmailTask owner, me.pou.app2.k.callback.StringListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String param) {
        this.owner.server.requestThumb(param, this.callback);
    }
}
