/*
 * Fetches one page of the given user's favorites list. It passes the parsed entries and the
 * server's next offset to the callback, which runs on this thread.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class FavoritesTask extends Thread {
	private final PouInfo item;
	private final int page;
	private final PouListCallback callback;
	final ApiClient client;

	FavoritesTask(ApiClient apiClient, PouInfo item, int page, PouListCallback callback) {
		this.client = apiClient;
		this.item = item;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpGet request = client.buildGet("user/favorites?id=" + item.id + "&s=" + page);
			String responseText = client.execute(request, false);
			JSONObject result = new JSONObject(responseText);
			if (result.optBoolean("ok")) {
				// Only the first page sets followerCount, from the reply's total count, so later
				// pages leave it as it is.
				if (page == 0) {
				    item.followerCount = result.optInt("count");
				}
				callback.onPouList(client.parsePouList(result.optJSONArray("items")), result.optInt("next"));
			} else {
				// A reply that is not ok and has no error object ends the task with no callback
				// and no message.
				ActionListener retry = new FavoritesRetryCallback(this, item, page, callback);
				JSONObject error = result.optJSONObject("error");
				if (error != null) {
					client.handleServerError(error, false, true, retry);
				}
			}
		} catch (Exception e) {
			client.handleError(e, false);
		}
	}
}
