/*
 * Page callback used when the connection drops: tells the user the connection was lost, swaps in a
 * fresh controller built by the game's rules, clears the ready flag so HeartbeatTask stops
 * broadcasting, and stops the sound player.
 */
package me.pou.app2.game2;

import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class ConnectionLostListener implements PageCallback {

    final GameView gameView;

    ConnectionLostListener(GameView gameview, AppView appview) {
        super();
        gameView = gameview;
        view = appview;
    }

    private final AppView view;

    @Override
    public void onLoaded(Page page) {

        gameView.app.showInfoDialog("", gameView.app.getString(R.string.connection_lost));
        gameView.showScene(gameView.rules.createController(gameView.app, gameView.state, view, gameView.host, null));
        gameView.ready = false;
        gameView.app.soundPlayer.stop();
    }
}
