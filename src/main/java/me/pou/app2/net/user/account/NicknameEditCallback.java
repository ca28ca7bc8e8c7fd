/*
 * Completes a nickname change. run() receives no value, so it writes the nickname captured when
 * the dialog returned into both the row label and account.name.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.ActionListener;

class NicknameEditCallback implements ActionListener {

    final NicknameEditHandler handler;
    private final String nickname;

    NicknameEditCallback(NicknameEditHandler owner, String nickname) {
        handler = owner;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        handler.row.nicknameValue.setText(nickname);
        handler.row.account.name = nickname;
    }
}
