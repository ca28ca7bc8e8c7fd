/*
 * Likes or unlikes a friend on a background thread by POSTing user/like or user/unlike with the
 * entry's id. On success it updates the entry from the response and changes the account's count by
 * one, then runs the callback. Otherwise a present error object goes to handleServerError with a
 * LikeCallback. Exceptions go to handleError and the callback is not run.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou.app2.k.callback.ActionListener;

class LikeThread extends Thread {
	LikeThread(ApiClient api, boolean liked, PouInfo entry, ActionListener callback) {
		super();
		this.api = api;
		this.liked = liked;
		this.entry = entry;
		this.callback = callback;
	}

	private final boolean liked;
	private final PouInfo entry;
	private final ActionListener callback;
	final ApiClient api;

	public void run() {
		try {
			// liked false builds user/unlike?id= plus the id, e.g. user/unlike?id=42.
			HttpPost request = api.buildPost("user/" + (liked ? "" : "un") + "like?id=" + entry.id);
			String response = api.execute(request, false);
			JSONObject json = new JSONObject(response);

				if (json.optBoolean("success")) {
					// locked takes the new like state; published is true only when lM is 1.
					entry.likeCount = json.optInt("nL");
					entry.locked = liked;
					entry.published = json.optInt("lM") == 1;
					// The account's count of friends it likes is changed by one locally, not read
					// from the server.
					if (liked)
						api.account.followerCount++;
					else
						api.account.followerCount--;
					callback.run();
				} else {
					LikeCallback errcall = new LikeCallback(this, entry, liked, callback);

					JSONObject error = json.optJSONObject("error");
					if (error != null) {
						api.handleServerError(error, false, true, errcall);
					}
				}

		} catch (Exception ex) {
			api.handleError(ex, false);
		}
	}
}
