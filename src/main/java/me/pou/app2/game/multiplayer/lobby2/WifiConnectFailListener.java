/*
 * Runs when connecting to a Wi-Fi host fails: it hides the loading dialog and shows the generic
 * cannot-connect message, without the bonding check done on Bluetooth.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.R;
import me.pou.app2.k.callback.ActionListener;

class WifiConnectFailListener implements ActionListener {
    final WifiDeviceButton button;

    WifiConnectFailListener(WifiDeviceButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        this.button.app.setLoadingDialog(false);
        this.button.app.showInfoDialog((String) null, this.button.app.getString(R.string.cannot_connect_game));
    }
}
