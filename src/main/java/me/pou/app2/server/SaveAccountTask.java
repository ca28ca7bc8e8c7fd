/*
 * Uploads the account state and an optional thumbnail as a JSON body. The request is signed with a
 * checksum that the app computes over the body followed by the current session. On success it
 * claims the reply's unclaimed notifications, unless told to skip them, then runs the optional
 * callback. silent suppresses the loading dialog and messages throughout.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.billing.google.util.Base64;
import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

class SaveAccountTask extends Thread {
	private final String state;
	private final boolean silent;
	private final boolean skipNotifications;
	private final ActionListener callback;
	final ApiClient client;
	private final byte[] thumb;

	SaveAccountTask(ApiClient apiClient, String state, byte[] thumbBytes, boolean silent, boolean skipNotifications, ActionListener callback) {
		this.client = apiClient;
		this.state = state;
		this.thumb = thumbBytes;
		this.silent = silent;
		this.skipNotifications = skipNotifications;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// The body has the form {"state":...,"thumb":...}; a null thumb is sent as an empty
			// string rather than left out.
			JSONStringer json = new JSONStringer();
			json.object()
					.key("state").value(state)
					.key("thumb").value(thumb != null ? Base64.encode(thumb) : "")
					.endObject();
			String body = json.toString();
			// Example: body B and session S give the checksum input B+S. The body must not change
			// after this point, or the checksum no longer matches.
			String content = body + client.session;
			// checksum over the body and the session, sent as the "c" parameter
			String checksum = client.app.encodeSessionKey(content);
			try {
				HttpPost request = client.buildPost("account/save?c=" + URLEncoder.encode(checksum));
				// Sends the exact body string that went into the checksum, as UTF-8 bytes.
				request.setEntity(new ByteArrayEntity(body.getBytes("UTF-8")));
				// execute may replace client.session from Set-Cookie, so the checksum has to be
				// computed before this call.
				String responseText = client.execute(request, silent);
				JSONObject json2 = new JSONObject(responseText);
				if (json2.optBoolean("success")) {
					if (!skipNotifications) {
						client.handleNotifications(json2.optJSONArray("unclaimedNotifications"));
					}
					if (callback != null) {
						callback.run();
					}
				} else {
					JSONObject error = json2.optJSONObject("error");
					if (error != null) {
						client.handleServerError(error, silent, true, null);
					}
				}
			} catch (Exception e) {
				client.handleError(e, silent);
			}
		} catch (Exception e) {
		}
	}
}
