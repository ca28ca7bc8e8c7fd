/*
 * Completes a successful Bluetooth join: it hides the loading dialog, stores the name returned by
 * the host on the game, adds the local player to the received roster and opens the lobby with that
 * roster.
 */
package me.pou.app2.game.multiplayer.lobby2;

import java.util.ArrayList;

import me.pou.app2.game.multiplayer.GameListCallback;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.session.SessionManager;
import me.pou.app2.page.Page;

class BluetoothGameStartListener implements GameListCallback {
    private final Page page;
    final BluetoothConnectCallback parent;

    BluetoothGameStartListener(BluetoothConnectCallback callback, Page page) {
        this.parent = callback;
        this.page = page;
    }

    @Override
    public void onResult(String name, ArrayList roster) {
        this.parent.parent.button.app.setLoadingDialog(false);
        this.parent.parent.button.game.displayName = name;
        // The local player entry is built from the session id, the player name and the game's
        // payload, and is appended before LobbyScreen is created, so the lobby starts with this
        // device already listed.
        roster.add((NetworkPlayer) this.parent.parent.button.game.send(SessionManager.sessionId, SessionManager.getPlayerName(), this.parent.parent.button.game.buildPayload(), true));
        this.parent.parent.button.view.showScene(new LobbyScreen(this.parent.parent.button.app, this.parent.parent.button.screen, this.parent.parent.button.view, this.parent.parent.button.list, this.parent.parent.button.game, (NetworkPlayer) this.page, roster));
    }
}
