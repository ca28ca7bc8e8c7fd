/*
 * Acts on the answer to the enable-Bluetooth prompt: only a yes calls requestEnable again, with
 * ScanResetListener to follow, and a no does nothing.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.k.callback.ToggleListener;

class BluetoothEnableResultListener implements ToggleListener {
    final BluetoothEnableListener parent;

    BluetoothEnableResultListener(BluetoothEnableListener listener) {
        this.parent = listener;
    }

    @Override
    public void onToggle(boolean value) {
        if (value) {
            this.parent.screen.app.connectivityMonitor.requestEnable(new ScanResetListener(this));
        }
    }
}
