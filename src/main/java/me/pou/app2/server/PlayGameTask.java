/*
 * Background thread that posts a play request for a GameState against another user's PouInfo and
 * builds a GameStatus from the reply. The request carries that user's id plus the game's code and
 * version. If the reply holds a non-empty saved state, it is attached together with the v value
 * before the listener is called. Unclaimed notifications are handled after the listener, and
 * server errors go to the generic handler with no retry action.
 */
package me.pou.app2.server;

import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.game.newgame.GameResultListener;
import me.pou.app2.game.GameState;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class PlayGameTask extends Thread {
    final ApiClient server;
    private final PouInfo account;
    private final GameState game;
    private final GameResultListener listener;

    /**
     * The opponent parameter is stored in the account field; its id is the one sent in the
     * request.
     */
    PlayGameTask(ApiClient server, PouInfo opponent, GameState game, GameResultListener listener) {
        this.server = server;
        this.account = opponent;
        this.game = game;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Code and version both come from the game's GameInfo, so a game with a different
            // version produces a different request.
            HttpPost httpPost = server.buildPost("user/play?id=" + this.account.id + "&g=" + game.getGameInfo().getCode() + "&v=" + game.getGameInfo().getVersion());
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);

            if (obj.optBoolean("ok")) {
                // The e and c fields arrive as integers, and only 1 counts as true; 0 or any other
                // value gives false.
                GameStatus status = new GameStatus(game, obj.optInt("i"), obj.optInt("mI"), this.account,
                        obj.optInt("t"), obj.optInt("tO"), obj.optInt("lT"),
                        obj.optInt("e") == 1, obj.optInt("c") == 1,
                        obj.optInt("wB"), obj.optInt("wC"));
                String stateString = obj.optString("s");
                // optString returns an empty string for a missing "s", so an absent state and an
                // empty one both leave savedState and playerName as GameStatus set them.
                if (!stateString.equals("")) {
                    status.savedState = stateString;
                    status.playerName = obj.optInt("v");
                }

                // The listener is required, since it is called without a null check, and it runs
                // before notifications are processed.
                listener.onResult(status);
                server.handleNotifications(obj.optJSONArray("unclaimedNotifications"));
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                if (error != null) {
                    this.server.handleServerError(error, false, true, null);
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
