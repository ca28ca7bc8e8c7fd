/*
 * Handles a rejected Bluetooth join: it hides the loading dialog, shows the received text as an
 * info message, and closes the page's connection so the failed session does not stay open.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.page.Page;
import me.pou.app2.k.callback.StringListener;

class BluetoothConnectErrorListener implements StringListener {
    private final Page page;
    final BluetoothConnectCallback parent;

    BluetoothConnectErrorListener(BluetoothConnectCallback callback, Page page) {
        this.parent = callback;
        this.page = page;
    }

    @Override
    public void onText(String text) {
        this.parent.parent.button.app.setLoadingDialog(false);
        this.parent.parent.button.app.showInfoDialog((String) null, text);
        this.page.connection.close();
    }
}
