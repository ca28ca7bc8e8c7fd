/*
 * Claims one pending action on the server. On success it applies the action to the user state and
 * current view, then calls syncIfDue; the request runs silently.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ClaimNotificationTask extends Thread {
	private final PendingAction notification;
	final ApiClient client;

	ClaimNotificationTask(ApiClient apiClient, PendingAction notification) {
		this.client = apiClient;
		this.notification = notification;
	}

	@Override
	public void run() {
		// pendingRequests stays raised for the whole request, so saveAccount and logout are
		// skipped meanwhile. It is lowered after the catch, so it also drops back when the request
		// fails.
		client.pendingRequests++;
		try {
			HttpPost request = client.buildPost("notification/claim?id=" + notification.actionId);
			String responseText = client.execute(request, true);
			JSONObject result = new JSONObject(responseText);
			if (result.optBoolean("success")) {
				notification.apply(client.app, client.app.userState, client.app.currentView);
				client.app.syncIfDue();
			}
		} catch (Exception e) {
		}
		client.pendingRequests--;
	}
}
