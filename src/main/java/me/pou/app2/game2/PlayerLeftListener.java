/*
 * On a message, shows a dialog with "#" replaced by the page's label, closes that page's
 * connection, resets the view to a fresh controller from the rules, clears ready so the heartbeat
 * stops, and stops the sound player.
 */
package me.pou.app2.game2;

import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PlayerLeftListener implements ResponseListener {

    final GameView gameView;

    PlayerLeftListener(GameView gameview, AppView appview) {
        super();
        gameView = gameview;
        view = appview;
    }

    private final AppView view;

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        gameView.app.showInfoDialog("", gameView.app.getString(R.string.player_left_game).replace("#", page.label));
        page.connection.close();
        gameView.showScene(gameView.rules.createController(gameView.app, gameView.state, view, gameView.host, null));
        gameView.ready = false;
        gameView.app.soundPlayer.stop();
    }
}
