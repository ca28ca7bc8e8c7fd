/*
 * On a message, starts the game as a joining player from the view's stored config, main player and
 * player list together with the received JSON.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class GameStateListener implements ResponseListener {

    final GameView gameView;

    GameStateListener(GameView gameview) {
        super();
        gameView = gameview;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {

        gameView.startJoined(gameView.config, gameView.mainPlayer, gameView.players, jsonobject);
    }
}
