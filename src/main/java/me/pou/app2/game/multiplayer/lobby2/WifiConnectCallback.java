/*
 * Runs once a Wi-Fi connection yields a page: it sends the join request through LobbyScreen and
 * routes the host's answer to WifiGameStartListener or WifiConnectErrorListener, both bound to
 * that page.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class WifiConnectCallback implements PageCallback {
    final WifiDeviceButton button;

    WifiConnectCallback(WifiDeviceButton button) {
        this.button = button;
    }

    @Override
    public void onLoaded(Page page) {
        LobbyScreen.sendJoinAccept(page, this.button.game, new WifiGameStartListener(this, page), new WifiConnectErrorListener(this, page));
    }
}
