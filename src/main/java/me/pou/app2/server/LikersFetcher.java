/*
 * Thread that fetches one page of a user's likers, starting at offset. A good reply gives the
 * listener the parsed users and the next offset. A failed reply gives the server-error handler an
 * action that retries the same request.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class LikersFetcher extends Thread {

    final ApiClient api;
    private final PouInfo user;
    private final int offset;
    private final PouListCallback listener;

    LikersFetcher(ApiClient api, PouInfo user, int offset, PouListCallback listener) {
        this.api = api;
        this.user = user;
        this.offset = offset;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpGet get = api.buildGet("user/likers?id=" + user.id + "&s=" + offset);
            String s = api.execute(get, false);
            JSONObject jobj = new JSONObject(s);

            if (jobj.optBoolean("ok")) {
                // Only the first page updates the like count
                if (offset == 0) {
                    user.likeCount = jobj.optInt("count");
                }
                // The next value goes to the listener as the server sent it; optInt makes it 0
                // when it is absent.
                listener.onPouList(api.parsePouList(jobj.optJSONArray("items")), jobj.optInt("next"));
            } else {
                // The retry goes through api.loadFriends with the same user, offset and listener.
                ActionListener ra = new RetryLikers(this, user, offset, listener);
                JSONObject error = jobj.optJSONObject("error");
                // With no error object nothing is reported, and the listener is not called.
                if (error != null) api.handleServerError(error, false, true, ra);
            }
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
