/*
 * Background thread that uploads a match's saved state to the game session edit endpoint. The
 * query carries the game id, version, turn, finished and gave-up flags, winner and stake. It also
 * carries a checksum that the app computes over savedState followed by the version. The raw
 * savedState is sent as the UTF-8 body. Success runs onSuccess, while exceptions and unhandled
 * server errors report through the ToggleListener, with true only for NotYourTurn.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.k.callback.ToggleListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

class SubmitTurnTask extends Thread {
    final ApiClient server;
    private final GameStatus match;
    private final me.pou.app2.k.callback.ActionListener onSuccess;
    private final ToggleListener listener;

    SubmitTurnTask(ApiClient server, GameStatus match, me.pou.app2.k.callback.ActionListener onSuccess, ToggleListener listener) {
        this.server = server;
        this.match = match;
        this.onSuccess = onSuccess;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The version is read once so that the checksum input and the v parameter use the same
            // value.
            int version = this.match.game.getGameInfo().getVersion();

            // checksum over the saved state followed by the game version
            String checksumInput = this.match.savedState + version;
            // Example: a savedState of "abc" with version 3 produces the input "abc3", because
            // concatenating an int appends its decimal digits.
            String checksum = this.server.app.encodeSessionKey(checksumInput);
            // The boolean fields are sent as 1 or 0, which matches the integer encoding that
            // PlayGameTask reads back.
            HttpPost httpPost = server.buildPost(
                "game/session/edit?id=" + this.match.gameId + "&v=" + version +
                "&ch=" + URLEncoder.encode(checksum) + "&tO=" + this.match.turn +
                "&e=" + (this.match.finished ? 1 : 0) + "&c=" + (this.match.gaveUp ? 1 : 0) +
                "&wB=" + this.match.winner + "&wC=" + this.match.stake
            );

            // Passing the charset by name declares UnsupportedEncodingException, and the general
            // catch below handles it.
            httpPost.setEntity(new ByteArrayEntity(this.match.savedState.getBytes("UTF-8")));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);

            if (obj.optBoolean("success")) {
                this.onSuccess.run();
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // When handleServerError handles the error itself, the toggle listener is not
                // called at all.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    if (error.optString("type").equals("NotYourTurn")) {
                        // Only NotYourTurn reports true; every other unhandled error type reports
                        // false.
                        this.listener.onToggle(true);
                    }
                    else {
                        this.listener.onToggle(false);
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception is first passed to the generic handler and then reported to the
            // listener as false.
            this.server.handleError(e, false);
            this.listener.onToggle(false);
        }
    }
}
