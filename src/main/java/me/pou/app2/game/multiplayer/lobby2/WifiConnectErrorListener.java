/*
 * Handles a rejected Wi-Fi join by hiding the loading dialog, showing the received text and then
 * closing the page's connection, in the same steps as the Bluetooth error listener.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.page.Page;
import me.pou.app2.k.callback.StringListener;

class WifiConnectErrorListener implements StringListener {
    private final Page page;
    final WifiConnectCallback parent;

    WifiConnectErrorListener(WifiConnectCallback callback, Page page) {
        this.parent = callback;
        this.page = page;
    }

    @Override
    public void onText(String text) {
        this.parent.button.app.setLoadingDialog(false);
        this.parent.button.app.showInfoDialog((String) null, text);
        this.page.connection.close();
    }
}
