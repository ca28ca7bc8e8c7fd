/*
 * Passed to requestEnable by BluetoothButton; when run, it shows the loading dialog and starts
 * connecting to the button's address, with a callback for success and a listener that hides the
 * dialog on failure.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.k.callback.ActionListener;

class BluetoothConnectListener implements ActionListener {
    final BluetoothButton button;

    BluetoothConnectListener(BluetoothButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        this.button.app.setLoadingDialog(true);
        this.button.app.connectivityMonitor.connectTo(this.button.deviceAddress, this.button.game, new BluetoothConnectCallback(this), new BluetoothConnectFailListener(this));
    }
}
