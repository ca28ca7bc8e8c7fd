/*
 * Handles a notice about another player, found by the "pI" slot (0 if missing). With "f" true the
 * whole game ends: a dialog names the player if found, the page's connection is closed and the
 * view resets to a fresh controller with ready cleared and sound stopped. Otherwise only that
 * player is removed.
 */
package me.pou.app2.game2;

import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PlayerDisconnectListener implements ResponseListener {

    final GameView gameView;

    PlayerDisconnectListener(GameView gameview, AppView appview) {
        super();
        gameView = gameview;
        view = appview;
    }

    private final AppView view;

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        Page player = gameView.findPlayer(jsonobject.optInt("pI"));
        // optBoolean gives false when "f" is missing, so such messages take the remove-one-player
        // path.
        if (jsonobject.optBoolean("f")) {
            if (player != null) {
                gameView.app.showInfoDialog("", gameView.app.getString(R.string.player_left_game).replace("#", player.label));
            }
            page.connection.close();
            gameView.showScene(gameView.rules.createController(gameView.app, gameView.state, view, gameView.host, null));
            gameView.ready = false;
            gameView.app.soundPlayer.stop();
        } else {
            // An unknown slot makes findPlayer return null, and the message is then ignored.
            if (player != null) {
                gameView.onPlayerRemoved(player);
            }
        }
    }
}
