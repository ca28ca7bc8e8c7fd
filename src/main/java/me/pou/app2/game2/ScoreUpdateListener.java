/*
 * Passes every received JSON message straight to the game view's applyServerState; the page it
 * came from is ignored.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class ScoreUpdateListener implements ResponseListener {

    final GameView gameView;

    ScoreUpdateListener(GameView gameview) {
        super();
        gameView = gameview;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        gameView.applyServerState(jsonobject);
    }
}
