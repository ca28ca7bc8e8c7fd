package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.StringListener;

class EmailEditCallback implements StringListener {

    final EmailEditHandler handler;

    EmailEditCallback(EmailEditHandler owner) {
        handler = owner;
    }

    @Override
    public void onText(String result) {
        // Uses the string returned by the email change, so the label and the account stay in agreement.
        handler.row.emailValue.setText(result);
        handler.row.account.email = result;
    }
}
