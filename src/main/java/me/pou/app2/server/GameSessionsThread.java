/*
 * Fetches the account's sessions for one game on a background thread, asking for page 1 with up to
 * 100 items. It builds a GameStatus for each item, with the opponent as a PouInfo. On ok it
 * reports the list with the server's count, page and perPage, then passes unclaimed notifications
 * on. Otherwise a present error object goes to handleServerError with a GameSessionsCallback.
 * Exceptions go to handleError, including the one raised when items is missing.
 */
package me.pou.app2.server;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import me.pou.app2.game.GameState;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameStatus;

class GameSessionsThread extends Thread {
	GameSessionsThread(ApiClient api, GameState game, GameMatchListener listener) {
		super();
		this.api = api;
		this.game = game;
		this.listener = listener;
	}

	private final GameState game;
	final ApiClient api;
	private final GameMatchListener listener;

	public void run() {
		try {
			HttpGet request = api.buildGet("user/game_sessions?id=" + api.account.id + "&g=" + game.getGameInfo().getCode() + "&p=1&pP=100");
			String response = api.execute(request, false);
			JSONObject json = new JSONObject(response);

			if (json.optBoolean("ok")) {
				JSONArray data = json.optJSONArray("items");
				int c = data.length();
				ArrayList<GameStatus> matchList = new ArrayList<>(c);
				for (int i = 0; i < c; i++) {
					JSONObject obj = data.getJSONObject(i);
					PouInfo opponent = new PouInfo(false, obj.optInt("oI"), obj.optString("oN"), obj.optString("oT"));
					// The e and c flags are true only when their value equals 1; the other keys
					// are read as ints, with 0 when absent.
					matchList.add(new GameStatus(
							game,
							obj.optInt("i"),
							obj.optInt("mI"),
							opponent,
							obj.optInt("t"),
							obj.optInt("tO"),
							obj.optInt("lT"),
							obj.optInt("e") == 1,
							obj.optInt("c") == 1,
							obj.optInt("wB"),
							obj.optInt("wC")
					));
				}
				listener.onMatch(matchList, json.optInt("count"), json.optInt("page"), json.optInt("perPage"));

				api.handleNotifications(json.optJSONArray("unclaimedNotifications"));
			} else {
				GameSessionsCallback errcall = new GameSessionsCallback(this, listener);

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
