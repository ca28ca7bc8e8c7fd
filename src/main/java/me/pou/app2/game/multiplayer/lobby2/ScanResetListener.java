/*
 * Zeroes the search screen's refresh deadline, so the next update call, where any dTime above 0
 * passes it, redraws both status icons at once.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.k.callback.ActionListener;

class ScanResetListener implements ActionListener {
    final BluetoothEnableResultListener parent;

    ScanResetListener(BluetoothEnableResultListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.parent.screen.nextRefresh = 0.0d;
    }
}
