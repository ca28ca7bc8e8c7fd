/*
 * When a player's page is lost, tells the other players with message 322, whose "pI" (the lost
 * slot) and "f" true match the keys PlayerDisconnectListener reads. It then shows a dialog naming
 * the player, resets to a fresh controller, clears ready, stops sound and broadcasts 321 with an
 * empty object.
 */
package me.pou.app2.game2;

import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

import org.json.JSONObject;

class OpponentLeftListener implements PageCallback {

    final GameView gameView;

    OpponentLeftListener(GameView gameview, AppView appview) {
        super();
        gameView = gameview;
        view = appview;
    }

    private final AppView view;

    @Override
    public void onLoaded(Page page) {
        JSONObject obj;
        // A failure while building or sending the notice is swallowed, so the local reset below
        // still happens.
        try {
            obj = new JSONObject();
            obj.put("pI", page.slot);
            obj.put("f", true);
            gameView.broadcastExcept(322, obj.toString(), page);
        } catch (Exception ignored) {

        }
        gameView.app.showInfoDialog("", gameView.app.getString(R.string.player_left_game).replace("#", page.label));
        gameView.showScene(gameView.rules.createController(gameView.app, gameView.state, view, gameView.host, null));
        gameView.ready = false;
        gameView.app.soundPlayer.stop();

        gameView.broadcast(321, new JSONObject().toString());
    }
}
