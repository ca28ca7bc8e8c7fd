/*
 * Timer task that, while the game view is marked ready, broadcasts message 342 with an empty JSON
 * object and then finishes the round. Once a listener clears ready, each run does nothing.
 */
package me.pou.app2.game2;

import java.util.TimerTask;

import org.json.JSONObject;

class HeartbeatTask extends TimerTask {

    final GameView gameView;

    HeartbeatTask(GameView gameview) {
        super();
        gameView = gameview;
    }

    @Override
    public void run() {
        if (gameView.ready) {
            gameView.broadcast(342, new JSONObject().toString());
            gameView.finishRound();
        }
    }
}
