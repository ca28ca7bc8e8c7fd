/*
 * Sends pending scores on a background thread. With nothing pending it only runs the callback, if
 * one is given. Otherwise it posts the scores as a JSON body and, on success, empties the pending
 * list before running the callback. A failed reply with an error object goes to handleServerError
 * with a ScoreSubmitCallback, and exceptions go to handleError.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou.app2.k.callback.ActionListener;

class ScoreSubmitThread extends Thread {
	ScoreSubmitThread(ApiClient api, ActionListener callback) {
		super();
		this.api = api;
		this.callback = callback;
	}

	private final ActionListener callback;
	final ApiClient api;

	@Override
	public void run() {
		if (api.inventory.isEmpty()) {
			if (callback != null)
				callback.run();
		} else {
			try {
				JSONObject header = new JSONObject();
				header.put("scores", api.inventory.toJson());

				String headerData = header.toString();
				// The c query parameter is the app's encoding of the body followed by the session,
				// so the request carries the session even though the body holds only the JSON.
				String fullData = headerData + api.session;

				String encoded = api.app.encodeSessionKey(fullData);
				HttpPost request = api.buildPost("account/scores?c=" + URLEncoder.encode(encoded));

				ByteArrayEntity contentEntity = new ByteArrayEntity(headerData.getBytes("UTF-8"));

				request.setEntity(contentEntity);
				String response = api.execute(request, false);
				JSONObject json = new JSONObject(response);

				if (json.optBoolean("success")) {
					// Cleared only after success, so a failed submit leaves the scores pending for
					// a later call.
					api.inventory.clear();
					if (callback != null)
						callback.run();
				} else {
					ScoreSubmitCallback errcall = new ScoreSubmitCallback(this, callback);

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
}
