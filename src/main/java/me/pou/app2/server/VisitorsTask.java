/*
 * Fetches one page of the user/visitors list for the given user. It passes the parsed entries and
 * the server's next offset to the callback, which runs on this thread.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class VisitorsTask extends Thread {
	private final PouInfo item;
	private final int page;
	private final PouListCallback callback;
	final ApiClient client;

	VisitorsTask(ApiClient apiClient, PouInfo item, int page, PouListCallback callback) {
		this.client = apiClient;
		this.item = item;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpGet request = client.buildGet("user/visitors?id=" + item.id + "&s=" + page);
			String responseText = client.execute(request, false);
			JSONObject result = new JSONObject(responseText);
			// Unlike FavoritesTask, no page updates a count on the item.
			if (result.optBoolean("ok")) {
				callback.onPouList(client.parsePouList(result.optJSONArray("items")), result.optInt("next"));
			} else {
				// A reply that is not ok and has no error object ends the task quietly. Otherwise
				// the retry goes with the error to handleServerError.
				ActionListener retry = new VisitorsRetryCallback(this, item, page, callback);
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
