/*
 * Background thread that posts to user/send_message with the given user's id and targetId, then
 * runs the listener when the reply reports success. On a server error it hands the handler a
 * RetrySendMessageAction built from the same arguments. Exceptions go to handleError.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class SendMessageTask extends Thread {
    final ApiClient server;
    private final PouInfo account;
    private final int targetId;
    private final me.pou.app2.k.callback.ActionListener listener;

    SendMessageTask(ApiClient server, PouInfo account, int targetId, me.pou.app2.k.callback.ActionListener listener) {
        this.server = server;
        this.account = account;
        this.targetId = targetId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpPost httpPost = server.buildPost("user/send_message?id=" + this.account.id + "&tI=" + this.targetId);
            String json = server.execute(httpPost, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                // The listener is required here, because it is run without a null check.
                this.listener.run();
            }
            else {
                // The retry action is built for every failure but is passed on only when the reply
                // contains an error object.
                RetrySendMessageAction retry = new RetrySendMessageAction(this, account, targetId, this.listener);
                JSONObject error = obj.optJSONObject("error");
                if (error != null) {
                    this.server.handleServerError(error, false, true, retry);
                }
            }
        }
        catch (Exception e) {
            this.server.handleError(e, false);
        }
    }
}
