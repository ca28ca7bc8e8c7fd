/*
 * Background thread that loads the signed-in account from the server and installs it as shared
 * state. A successful reply is unpacked into an AccountInfo stored on the client, then mirrored
 * into the app's user state and nickname. Unclaimed notifications are then processed before the
 * optional listener receives the account. On a server error, an AccountInfoCallback goes to the
 * error handler as the retry action.
 */
package me.pou.app2.server;

import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class FetchAccountInfoTask extends Thread {
    final ApiClient server;
    private final AccountListener listener;

    FetchAccountInfoTask(ApiClient server, AccountListener listener) {
        this.server = server;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpGet httpGet = this.server.buildGet("account/info");
            String json = this.server.execute(httpGet, false);
            JSONObject obj = new JSONObject(json);
            // This endpoint reports success with "ok" rather than "success"; optBoolean gives
            // false for a missing key, so that case takes the error branch.
            if (obj.optBoolean("ok")) {
                // The short keys map to the constructor arguments in order (i, e, hP, n, t, nF,
                // nL); the opt getters turn missing keys into 0, an empty string or false.
                this.server.account = new AccountInfo(obj.optInt("i"), obj.optString("e"),
                    obj.optBoolean("hP"), obj.optString("n"), obj.optString("t"),
                    obj.optInt("nF"), obj.optInt("nL")
                );

                this.server.app.userState.economy = this.server.account;
                this.server.app.nickname = this.server.account.name;

                // Notifications are handled before the listener runs, so the listener is called
                // after any work they trigger here.
                this.server.handleNotifications(obj.optJSONArray("unclaimedNotifications"));
                if (this.listener != null) {
                    this.listener.onAccountLoaded(this.server.account);
                }
            }
            else {
                // The retry action is built for every failure but is passed on only when an error
                // object is present.
                AccountInfoCallback cb = new AccountInfoCallback(this, this.listener);
                JSONObject error = obj.optJSONObject("error");
                if (error != null) {
                    this.server.handleServerError(error, false, true, cb);
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
