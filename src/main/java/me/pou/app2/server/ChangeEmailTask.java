/*
 * Background thread that posts an email change for the current account and reports the outcome. On
 * success it writes the new address into the client's cached account and passes it to the optional
 * listener. If the generic handler leaves an EmailAlreadyRegistered error unhandled, the task
 * shows the email-in-use dialog with an EmailTakenCallback that carries the same listener.
 * Exceptions go to the client's error handler.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangeEmailTask extends Thread {
    final ApiClient server;
    private final String email;
    private final me.pou.app2.k.callback.StringListener callback;

    ChangeEmailTask(ApiClient server, String email, me.pou.app2.k.callback.StringListener callback) {
        this.server = server;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpPost httpPost = this.server.buildPost("account/change_email?e=" + URLEncoder.encode(this.email));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // The cached account is updated before the listener runs, so the listener already
                // sees the new address.
                this.server.account.email = this.email;
                if (this.callback != null) {
                    this.callback.onText(this.email);
                }
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // A true return from handleServerError means the error was dealt with there, so
                // the type check runs only on false; a reply with neither success nor an error
                // object ends the task without any callback.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    if (error.optString("type").equals("EmailAlreadyRegistered")) {
                        this.server.app.showEmailUsedDialog(new EmailTakenCallback(this, this.callback), this.email, true);
                    }
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
