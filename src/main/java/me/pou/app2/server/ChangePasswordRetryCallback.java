/*
 * Receives the string from the password dialog that ChangePasswordTask shows after an
 * IncorrectPassword error. It forwards that string to the client's sendRecovery, together with the
 * new password and listener kept from the task.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class ChangePasswordRetryCallback implements StringResultListener {
    final ChangePasswordTask owner;
    private final String newPassword;
    private final me.pou.app2.k.callback.ActionListener listener;

    ChangePasswordRetryCallback(ChangePasswordTask owner, String newPassword, me.pou.app2.k.callback.ActionListener listener) {
        this.owner = owner;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    public void onResult(String param) {
        this.owner.server.sendRecovery(param, this.newPassword, this.listener);
    }
}
