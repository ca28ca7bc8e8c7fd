/*
 * Reports a Bluetooth device that could not be connected, after hiding the loading dialog that
 * BluetoothConnectListener showed.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.R;
import me.pou.app2.k.callback.ActionListener;

class BluetoothConnectFailListener implements ActionListener {
    final BluetoothConnectListener parent;

    BluetoothConnectFailListener(BluetoothConnectListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.button.app.setLoadingDialog(false);
        String cannot = this.parent.button.app.getString(R.string.cannot_connect_bluetooth_device);
        // For an already bonded device the unpair hint is appended after a space, giving one
        // message of the form "<cannot-connect text> <unpair text>".
        if (this.parent.button.app.connectivityMonitor.isBonded(this.parent.button.deviceAddress)) {
            cannot = new StringBuilder(String.valueOf(cannot)).append(" ").append(this.parent.button.app.getString(R.string.unpair_bluetooth_device)).toString();
        }
        this.parent.button.app.showInfoDialog((String) null, cannot);
    }
}
