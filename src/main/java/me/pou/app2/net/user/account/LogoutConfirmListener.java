/*
 * Receives the logout confirmation. Only a true answer syncs the state with userState.clean, and
 * LogoutDoneCallback then runs.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.k.callback.ToggleListener;

class LogoutConfirmListener implements ToggleListener {

    final LogoutRow row;

    LogoutConfirmListener(LogoutRow owner) {
        row = owner;
    }

    @Override
    public void onToggle(boolean value) {
        if (value) {
            row.app.syncState(true, row.app.userState.clean, false, true, new LogoutDoneCallback(this));
        }
    }
}
