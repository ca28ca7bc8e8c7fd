/*
 * Third step of a password change. It pairs the string kept from sendFeedback with the new string
 * entered and sends both through sendRecovery, with PasswordSendCallback as its completion.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.StringResultListener;

class PasswordSendHandler implements StringResultListener {

    final PasswordEditCallback callbackOwner;
    private final String oldPassword;

    PasswordSendHandler(PasswordEditCallback owner, String oldPassword) {
        this.callbackOwner = owner;
        this.oldPassword = oldPassword;
    }

    @Override
    public void onResult(String result) {
        callbackOwner.handler.row.app.userSession.sendRecovery(oldPassword, result, new PasswordSendCallback(this));
    }
}
