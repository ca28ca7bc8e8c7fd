/*
 * Background thread that checks a password for the current account by posting its hash, and on an
 * ok reply passes the plain password to the callback. If the generic handler leaves an
 * IncorrectPassword error unhandled, the task reopens the password dialog for the account's email.
 * The dialog's result goes to VerifyPasswordRetryCallback with the same callback, and exceptions
 * go to handleError.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.util.Assets;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class VerifyPasswordTask extends Thread {
    final ApiClient server;
    private final String password;
    private final me.pou.app2.k.callback.StringListener callback;

    VerifyPasswordTask(ApiClient server, String password, me.pou.app2.k.callback.StringListener callback) {
        this.server = server;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The password goes through Assets.hash and then URL encoding before entering the
            // query.
            HttpPost httpPost = this.server.buildPost("account/check_password?p=" + URLEncoder.encode(Assets.hash(this.password)));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            // This endpoint signals success with "ok" rather than "success"; a missing key reads
            // as false and takes the error branch.
            if (obj.optBoolean("ok")) {
                // The callback receives the password as typed, not the hashed value that was sent,
                // and it is called without a null check.
                this.callback.onText(this.password);
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // Only errors that handleServerError returns false for reach the IncorrectPassword
                // check; others end here with no callback.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    if (error.optString("type").equals("IncorrectPassword")) {
                        this.server.app.showPasswordDialog(2, new VerifyPasswordRetryCallback(this, this.callback),
                            this.server.account.email, false, true
                        );
                    }
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
