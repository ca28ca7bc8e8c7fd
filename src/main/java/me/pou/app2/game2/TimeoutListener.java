/*
 * On any message, ends the current round through the game view's finishRound, ignoring the page
 * and the JSON content.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class TimeoutListener implements ResponseListener {

    final GameView gameView;

    TimeoutListener(GameView gameview) {
        super();
        gameView = gameview;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        gameView.finishRound();
    }
}
