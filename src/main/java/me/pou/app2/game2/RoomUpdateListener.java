/*
 * Passes every received JSON message straight to the game view's onStateUpdate; the page it came
 * from is ignored.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class RoomUpdateListener implements ResponseListener {

    final GameView gameView;
    RoomUpdateListener(GameView gameview)
    {
        super();
        gameView = gameview;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        gameView.onStateUpdate(jsonobject);
    }
}
