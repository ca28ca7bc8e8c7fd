/*
 * Background thread that fetches one page of messages for a given PouInfo, starting at the cursor
 * since, and hands them to the listener. Each item becomes a MessageRef. Its sender is a new
 * PouInfo, flagged as the current user when the sender id matches the cached account id, and its
 * owner is the PouInfo passed in. The server's next value is passed along as the cursor for the
 * following page. Server errors receive a RetryFetchMessagesAction with the same arguments.
 */
package me.pou.app2.server;

import java.util.ArrayList;

import me.pou.app2.guestbook.MessageRef;
import me.pou.app2.guestbook.MessagesLoadedListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

class FetchMessagesTask extends Thread {
    final ApiClient server;
    private final PouInfo account;
    private final int since;
    private final MessagesLoadedListener listener;

    FetchMessagesTask(ApiClient server, PouInfo account, int since, MessagesLoadedListener listener) {
        this.server = server;
        this.account = account;
        this.since = since;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The target user's id and the since cursor are sent as query parameters; since is
            // passed unchanged from the caller.
            HttpGet httpGet = this.server.buildGet("user/messages?id=" + this.account.id + "&s=" + this.since);
            String json = server.execute(httpGet, false);
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("ok")) {
                JSONArray items = obj.optJSONArray("items");
                // If the items array is absent, optJSONArray returns null and this call throws, so
                // the failure is reported through handleError instead of the listener.
                int n = items.length();
                ArrayList<MessageRef> messages = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    JSONObject messageObj = items.getJSONObject(i);
                    // Example: with a cached account id of 7, an item with sI 7 builds a sender
                    // flagged true, while sI 9 gives false.
                    int senderId = messageObj.optInt("sI");
                    messages.add(new MessageRef(
                        messageObj.optInt("i"),
                        messageObj.optInt("tI"),
                        new PouInfo(senderId == this.server.account.id, senderId,
                            messageObj.optString("sN"), messageObj.optString("sT")
                        ),
                        this.account
                    ));
                }
                // The listener is called on this background thread, together with the complete
                // page list and the next cursor.
                this.listener.onMessagesLoaded(messages, obj.optInt("next"));
            }
            else {
                // The retry action keeps the original account, cursor and listener so that a retry
                // asks for the same page.
                RetryFetchMessagesAction retry = new RetryFetchMessagesAction(this, account, since, this.listener);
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
