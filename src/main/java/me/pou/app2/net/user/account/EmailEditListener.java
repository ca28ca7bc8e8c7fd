/*
 * Handles the new-password dialog that AccountScreen opens. It calls sendRecovery with an empty
 * string first and the entered string second, and EmailSavedCallback follows.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.ui.ListPanel;

class EmailEditListener implements StringResultListener {

    final AccountScreen screen;
    private final ListPanel view;

    EmailEditListener(AccountScreen screen, ListPanel view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onResult(String result) {
        screen.app.userSession.sendRecovery("", result, new EmailSavedCallback(this, view));
    }
}
