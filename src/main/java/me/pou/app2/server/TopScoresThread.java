/*
 * Loads the top-scores list for one game and tab on a background thread. It builds a PouInfo for
 * each item with its level, score and two flags. On ok the list goes to the listener with 0 as the
 * second argument. Otherwise an error object goes to handleServerError with a TopScoresCallback,
 * and exceptions go to handleError.
 */
package me.pou.app2.server;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

class TopScoresThread extends Thread {
	TopScoresThread(ApiClient api, int game, String tab, PouListCallback listener) {
		super();
		this.api = api;
		this.game = game;
		this.tab = tab;
		this.listener = listener;
	}

	private final int game;
	private final String tab;
	private final PouListCallback listener;
	final ApiClient api;

	public void run() {
		try {
			HttpGet request = api.buildGet("site/top_scores?g=" + game + "&d=" + tab);
			String response = api.execute(request, false);
			JSONObject json = new JSONObject(response);

				if (json.optBoolean("ok")) {

					JSONArray data = json.optJSONArray("items");
					int count = data.length();

					// Without an account -1 is used, so an entry is marked as the user's own only
					// when its id equals the account's id.
					int userId = api.account != null ? api.account.id : -1;
					ArrayList<PouInfo> rivals = new ArrayList<PouInfo>(count);

					for (int i = 0; i < count; i++) {
						JSONObject obj = data.getJSONObject(i);
						int id = obj.optInt("i");

						PouInfo entry = new PouInfo(userId == id, id, obj.optString("n"), obj.optString("t"));
						entry.level = obj.optInt("l");
						entry.score = obj.optInt("s");
						// iL and lM become true only when their value equals 1.
						entry.locked = obj.optInt("iL") == 1;
						entry.published = obj.optInt("lM") == 1;
						rivals.add(entry);
					}

					listener.onPouList(rivals, 0);
				} else {
					TopScoresCallback errcall = new TopScoresCallback(this, game, tab, listener);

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
