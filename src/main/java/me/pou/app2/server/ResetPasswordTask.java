/*
 * Background thread that posts a password-reset request for an email address and reports success
 * to the callback with the value 1. If the generic handler leaves an EmailNotRegistered error
 * unhandled, the task opens the email-change dialog prefilled with the same address. The dialog's
 * result goes to a ResetPasswordRetryCallback, and other failures produce no callback.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.IntResultListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ResetPasswordTask extends Thread {
    final ApiClient server;
    private final String email;
    private final IntResultListener callback;

    ResetPasswordTask(ApiClient server, String email, IntResultListener callback) {
        this.server = server;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The address is URL-encoded before it is placed in the query.
            HttpPost httpPost = server.buildPost("site/reset_password?e=" + URLEncoder.encode(this.email));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // The callback is used without a null check, so callers must supply one.
                this.callback.onResult(1);
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // Errors that handleServerError handles itself skip the type check; only unhandled
                // ones can open the dialog.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    if (error.optString("type").equals("EmailNotRegistered")) {
                        this.server.app.showEmailChangeDialog(new ResetPasswordRetryCallback(this), email);
                    }
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
