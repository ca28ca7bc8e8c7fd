/*
 * Last step of the first-password flow: it marks the account as having a password and adds a
 * PasswordRow to the screen.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.ui.ListPanel;

class EmailSavedCallback implements ActionListener {

    final EmailEditListener listener;
    private final ListPanel view;

    EmailSavedCallback(EmailEditListener owner, ListPanel view) {
        listener = owner;
        this.view = view;
    }

    @Override
    public void run() {
        listener.screen.account.hasPassword = true;
        // Index 2 puts it after the nickname and email rows, the same order createItems uses.
        listener.screen.insertItem(new PasswordRow(view, listener.screen.account), 2);
    }
}
