/*
 * Retry action that FetchAccountInfoTask hands to the server error handler; when run, it passes
 * the same AccountListener to the owning task's ApiClient through withAccount.
 */
package me.pou.app2.server;

import me.pou.app2.net.user.AccountListener;

class AccountInfoCallback implements me.pou.app2.k.callback.ActionListener {
    final FetchAccountInfoTask owner;
    private final AccountListener listener;

    AccountInfoCallback(FetchAccountInfoTask owner, AccountListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.server.withAccount(this.listener);
    }
}
