/*
 * Worker thread that asks the server whether an email is registered and branches the sign-in flow
 * on the answer. For a registered email it opens the password dialog, and EmailCheckCallback then
 * logs in. For an unknown email it asks the user to confirm a new account through ConfirmCallback.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.R;
import me.pou.app2.k.callback.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

class CheckEmailTask extends Thread {
	private final String email;
	private final ActionListener callback;
	final ApiClient client;

	CheckEmailTask(ApiClient apiClient, String email, ActionListener callback) {
		this.client = apiClient;
		this.email = email;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpPost request = client.buildPost("site/check_email?e=" + URLEncoder.encode(email));
			String responseText = client.execute(request, false);
			JSONObject json = new JSONObject(responseText);
			try {
				// getBoolean throws when registered is missing; the reply is then treated as an
				// error reply and goes to handleServerError. sentNewPassword defaults to false and
				// is passed to the dialog.
				if (json.getBoolean("registered")) {
					boolean forgotten = json.optBoolean("sentNewPassword");
					client.app.showPasswordDialog(1, new EmailCheckCallback(this, email, callback), email, forgotten, false);
				} else {
					String titleText = client.app.getString(R.string.new_user);
					String msg = client.app.getString(R.string.confirm_email) + "\n" + email;
					client.app.showConfirmDialog(titleText, msg, new ConfirmCallback(this, email, callback));
				}
			} catch (JSONException e) {
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					client.handleServerError(error, false, true, null);
				}
			}
		} catch (Exception e) {
			client.handleError(e, false);
		}
	}
}
