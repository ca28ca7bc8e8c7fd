/*
 * Runs once a Bluetooth connection yields a page: it sends the join request through LobbyScreen
 * and routes the answer to a start listener on success or an error listener on failure, both bound
 * to that same page.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class BluetoothConnectCallback implements PageCallback {
    final BluetoothConnectListener parent;

    BluetoothConnectCallback(BluetoothConnectListener listener) {
        this.parent = listener;
    }

    @Override
    public void onLoaded(Page page) {
        LobbyScreen.sendJoinAccept(page, this.parent.button.game, new BluetoothGameStartListener(this, page), new BluetoothConnectErrorListener(this, page));
    }
}
