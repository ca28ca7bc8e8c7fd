/*
 * Thread that fetches the top-likes list. A good reply sends the parsed users to the listener, and
 * a failed one gives the server-error handler a RetryTopLikes action.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class TopLikesFetcher extends Thread {

    final ApiClient api;
    private final PouListCallback listener;

    TopLikesFetcher(ApiClient api, PouListCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpGet get = api.buildGet("site/top_likes");
            String s = api.execute(get, false);
            JSONObject jobj = new JSONObject(s);

            if (jobj.optBoolean("ok")) {
                // The next value passed here is the literal 0, while LikersFetcher passes the
                // server's next value.
                listener.onPouList(api.parsePouList(jobj.optJSONArray("items")), 0);
            } else {
                ActionListener ra = new RetryTopLikes(this, listener);
                JSONObject error = jobj.optJSONObject("error");
                // Without an error object the failure is silent, and the listener is not called.
                if (error != null) api.handleServerError(error, false, true, ra);
            }
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
