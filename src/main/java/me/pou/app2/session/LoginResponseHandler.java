/*
 * Handles message 211 of the login exchange. It stores the sent id as SessionManager.sessionId and
 * checks the server's code. On a match it registers AuthStepHandler for message 213 and sends
 * message 212 with the player name and its own code.
 */
package me.pou.app2.session;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ActionListener;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResponseListener {
    private final ActionListener callback;
    private final PageCallback listener;

    LoginResponseHandler(ActionListener callback, PageCallback listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onMessage(final Page page, final JSONObject data) {
        int id = data.optInt("pI");
        // optInt yields 0 when pI is absent, and the id is stored before the check either way.
        SessionManager.sessionId = id;

        // The server must send the expected code before we answer with ours
        if (data.optString("mC").equals(Assets.hash("p0v" + id + "m"))) {
            page.connection.registerHandler(213, new AuthStepHandler(this, page, listener));

            try {
                JSONObject req = new JSONObject();
                req.put("n", SessionManager.getPlayerName());
                req.put("mC", Assets.hash("p0v" + id + "s"));

                page.connection.send(212, req.toString());
            } catch (JSONException x) {
                // A JSON build failure ends the attempt through the same action as a rejected
                // code.
                callback.run();
            }
        } else {
            page.connection.close();
            callback.run();
        }
    }
}
