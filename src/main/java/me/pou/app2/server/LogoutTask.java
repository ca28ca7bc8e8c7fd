/*
 * Logs out on the server and, on success, clears the client's inventory before running the
 * callback. The callback must not be null because it is run without a check. about is false here,
 * so handleServerError does not handle UserNotLoggedIn.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class LogoutTask extends Thread {
	private final ActionListener callback;
	final ApiClient client;

	LogoutTask(ApiClient apiClient, ActionListener callback) {
		this.client = apiClient;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpPost request = client.buildPost("account/logout");
			String responseText = client.execute(request, false);
			JSONObject result = new JSONObject(responseText);
			if (result.optBoolean("success")) {
				client.inventory.clear();
				callback.run();
			} else {
				JSONObject error = result.optJSONObject("error");
				if (error != null) {
					client.handleServerError(error, false, false, null);
				}
			}
		} catch (Exception e) {
			client.handleError(e, false);
		}
	}
}
