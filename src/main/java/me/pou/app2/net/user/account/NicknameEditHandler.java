/*
 * Takes the string from the nickname dialog and calls userSession.resetPassword with it and a
 * NicknameEditCallback that holds the same string.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.StringResultListener;

class NicknameEditHandler implements StringResultListener {

    final NicknameRow row;

    NicknameEditHandler(NicknameRow view) {
        this.row = view;
    }

    @Override
    public void onResult(String result) {
        row.app.userSession.resetPassword(result, new NicknameEditCallback(this, result));
    }
}
