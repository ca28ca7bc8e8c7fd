/*
 * Refreshes one game session from the server on a background thread, sending the session's id and
 * its game's version. On ok it copies the turn counts, end and give-up flags, winner, stake, saved
 * state and v into the session. It then runs the callback and handles unclaimed notifications.
 * Otherwise an error object goes to handleServerError with no retry action, and exceptions go to
 * handleError.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.k.callback.ActionListener;

class SessionInfoThread extends Thread {
	SessionInfoThread(ApiClient api, GameStatus session, ActionListener callback) {
		super();
		this.api = api;
		this.session = session;
		this.callback = callback;
	}

	private final GameStatus session;
	private final ActionListener callback;
	final ApiClient api;

	public void run() {
		try {
			HttpGet request = api.buildGet("game/session/info?id=" + session.gameId + "&v=" + session.game.getGameInfo().getVersion());
			String response = api.execute(request, false);
			JSONObject json = new JSONObject(response);

				if (json.optBoolean("ok")) {
					session.moves = json.optInt("t");
					session.turn = json.optInt("tO");
					session.size = json.optInt("lT");
					session.finished = json.optInt("e") == 1;
					session.gaveUp = json.optInt("c") == 1;
					session.winner = json.optInt("wB");
					session.stake = json.optInt("wC");
					session.savedState = json.optString("s");
					session.playerName = json.optInt("v");

					// The callback runs before notifications are handled, and it sees the session
					// already updated.
					callback.run();
					api.handleNotifications(json.optJSONArray("unclaimedNotifications"));
				} else {
					JSONObject error = json.optJSONObject("error");
					if (error != null) {
						api.handleServerError(error, false, true, null);
					}
				}

		} catch (Exception ex) {
			api.handleError(ex, false);
		}
	}
}
