/*
 * First step of a password change: it sends the string from the password dialog through
 * userSession.sendFeedback, and PasswordEditCallback continues from there.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.StringResultListener;

class PasswordEditHandler implements StringResultListener {

    final PasswordRow row;

    PasswordEditHandler(PasswordRow view) {
        this.row = view;
    }

    @Override
    public void onResult(String result) {
        row.app.userSession.sendFeedback(result, new PasswordEditCallback(this));
    }
}
