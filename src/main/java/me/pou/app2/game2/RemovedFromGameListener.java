/*
 * On a message, tells the user they were removed from the game, closes the page's connection,
 * replaces the scene with a fresh controller, clears ready so HeartbeatTask stops broadcasting,
 * and stops the sound player.
 */
package me.pou.app2.game2;

import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class RemovedFromGameListener implements ResponseListener {

    final GameView gameView;

    RemovedFromGameListener(GameView gameview, AppView appview) {
        super();
        gameView = gameview;
        view = appview;
    }

    private final AppView view;

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        gameView.app.showInfoDialog("", gameView.app.getString(R.string.removed_from_game));
        page.connection.close();
        gameView.showScene(gameView.rules.createController(gameView.app, gameView.state, view, gameView.host, null));
        gameView.ready = false;
        gameView.app.soundPlayer.stop();
    }
}
