/*
 * Takes the string from the email dialog and passes it to userSession.requestThumb with an
 * EmailEditCallback that updates the row.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.StringResultListener;

class EmailEditHandler implements StringResultListener {

    final EmailRow row;

    EmailEditHandler(EmailRow view) {
        this.row = view;
    }

    @Override
    public void onResult(String result) {
        row.app.userSession.requestThumb(result, new EmailEditCallback(this));
    }
}
