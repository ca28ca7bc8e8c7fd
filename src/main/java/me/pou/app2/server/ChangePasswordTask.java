/*
 * Background thread that asks the server to replace the account password. Both the old and the new
 * value are sent hashed. On success it marks the cached account, if one is loaded, as having a
 * password and runs the optional listener. If the generic handler leaves an IncorrectPassword
 * error unhandled, the task reopens the password dialog for the account's email. The dialog's
 * result goes to a ChangePasswordRetryCallback.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.util.Assets;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangePasswordTask extends Thread {
    final ApiClient server;
    private final String oldPassword;
    private final String newPassword;
    private final me.pou.app2.k.callback.ActionListener listener;

    ChangePasswordTask(ApiClient server, String oldPassword, String newPassword, me.pou.app2.k.callback.ActionListener listener) {
        this.server = server;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Each password goes through Assets.hash and then URL encoding.
            HttpPost httpPost = this.server.buildPost(
                "account/change_password?o=" + URLEncoder.encode(Assets.hash(this.oldPassword)) +
                "&n=" + URLEncoder.encode(Assets.hash(this.newPassword))
            );
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // The null check lets a success reply complete even when no account has been
                // loaded into the client yet.
                if (this.server.account != null) {
                    this.server.account.hasPassword = true;
                }
                // The listener is optional; a null listener simply skips notification.
                if (this.listener != null) {
                    this.listener.run();
                }
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // handleServerError returning true means it already handled the error, so the
                // retry dialog is shown only for errors it declines.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    if (error.optString("type").equals("IncorrectPassword")) {
                        // The dialog result goes to ChangePasswordRetryCallback along with the new
                        // password and listener, so the retry still uses the new password the user
                        // first chose.
                        this.server.app.showPasswordDialog(2, new ChangePasswordRetryCallback(this, this.newPassword, this.listener),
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
