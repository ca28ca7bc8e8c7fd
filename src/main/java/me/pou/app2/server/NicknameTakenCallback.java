/*
 * Result handler for the nickname dialog that ChangeNicknameTask shows on a NicknameNotAvailable
 * error; it passes the dialog's string and the original listener to the client's resetPassword
 * call.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class NicknameTakenCallback implements StringResultListener {
    final ChangeNicknameTask owner;
    private final me.pou.app2.k.callback.ActionListener listener;

    NicknameTakenCallback(ChangeNicknameTask owner, me.pou.app2.k.callback.ActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(String param) {
        this.owner.server.resetPassword(param, this.listener);
    }
}
