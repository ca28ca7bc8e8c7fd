/*
 * Background thread that posts a nickname change and, on success, stores the new name in both the
 * app and the cached account before running the optional listener. If the generic handler leaves
 * the error unhandled, the task reopens the nickname dialog on two error types. Each dialog gets
 * its own result handler, and that handler carries the same listener.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ChangeNicknameTask extends Thread {
    final ApiClient server;
    private final String nickname;
    private final me.pou.app2.k.callback.ActionListener listener;

    ChangeNicknameTask(ApiClient server, String nickname, me.pou.app2.k.callback.ActionListener listener) {
        this.server = server;
        this.nickname = nickname;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpPost httpPost = this.server.buildPost("account/change_nickname?n=" + URLEncoder.encode(this.nickname));
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // The chained assignment keeps the app nickname and the account name equal after a
                // successful change.
                this.server.app.nickname = this.server.account.name = this.nickname;
                if (this.listener != null) {
                    this.listener.run();
                }
            }
            else {
                JSONObject error = obj.optJSONObject("error");
                // Only errors that handleServerError returns false for reach the type checks
                // below; a missing error object ends the task silently.
                if (error != null && !this.server.handleServerError(error, false, true, null)) {
                    String type = error.optString("type");
                    // Both known types reopen the dialog prefilled with the rejected nickname;
                    // they differ only in the two boolean flags (true, false here and false, true
                    // below). Any other type is dropped.
                    if (type.equals("InvalidArgumentFormat")) {
                        this.server.app.showNicknameDialog(new NicknameFormatCallback(this, this.listener), this.nickname, true, false);
                    }
                    else if (type.equals("NicknameNotAvailable")) {
                        this.server.app.showNicknameDialog(new NicknameTakenCallback(this, this.listener), this.nickname, false, true);
                    }
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
