/*
 * Completes a successful Wi-Fi join: it hides the loading dialog, saves the host-supplied name on
 * the game, appends the local player to the received roster and opens the lobby with that roster.
 */
package me.pou.app2.game.multiplayer.lobby2;

import java.util.ArrayList;

import me.pou.app2.game.multiplayer.GameListCallback;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.session.SessionManager;
import me.pou.app2.page.Page;

class WifiGameStartListener implements GameListCallback {
    private final Page page;
    final WifiConnectCallback parent;

    WifiGameStartListener(WifiConnectCallback callback, Page page) {
        this.parent = callback;
        this.page = page;
    }

    @Override
    public void onResult(String name, ArrayList roster) {
        this.parent.button.app.setLoadingDialog(false);
        this.parent.button.game.displayName = name;
        // The local player is built from the session id, the player name and the game payload, and
        // is added before LobbyScreen is created, so the lobby's roster already includes this
        // device.
        roster.add((NetworkPlayer) this.parent.button.game.send(SessionManager.sessionId, SessionManager.getPlayerName(), this.parent.button.game.buildPayload(), true));
        this.parent.button.view.showScene(new LobbyScreen(this.parent.button.app, this.parent.button.screen, this.parent.button.view, this.parent.button.list, this.parent.button.game, (NetworkPlayer) this.page, roster));
    }
}
