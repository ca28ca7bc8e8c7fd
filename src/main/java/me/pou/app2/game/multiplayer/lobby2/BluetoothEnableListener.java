/*
 * Runs when a tap on the Bluetooth status icon leads through requestEnable: if the adapter is on,
 * it explains that the search is running; otherwise it asks for confirmation and passes the answer
 * to BluetoothEnableResultListener.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.R;
import me.pou.app2.k.callback.ActionListener;

class BluetoothEnableListener implements ActionListener {
    final SearchScreen screen;

    BluetoothEnableListener(SearchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.app.connectivityMonitor.isEnabled()) {
            this.screen.app.showInfoDialog((String) null, this.screen.app.getString(R.string.bluetooth_connected_searching));
        } else {
            this.screen.app.showConfirmDialog(null, this.screen.app.getString(R.string.bluetooth_disconnected_searching), new BluetoothEnableResultListener(this));
        }
    }
}
