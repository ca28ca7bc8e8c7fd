/*
 * Handles the answer to the new-account question. Confirming registers the email, stores the
 * returned account as both the client's account and the user state's economy, syncs state and
 * opens the new-password dialog that SignupCallback continues. Declining reopens the email dialog
 * so FailedSignupCallback can start over with another address.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.callback.ToggleListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ConfirmCallback implements ToggleListener {
	final CheckEmailTask task;
	private final String email;
	private final ActionListener callback;

	ConfirmCallback(CheckEmailTask checkEmailTask, String email, ActionListener callback) {
		this.task = checkEmailTask;
		this.email = email;
		this.callback = callback;
	}

	@Override
	public void onToggle(boolean confirmed) {
		if (confirmed) {
			try {
				HttpPost request = task.client.buildPost("site/register?e=" + URLEncoder.encode(email));
				String responseText = task.client.execute(request, false);
				JSONObject json = new JSONObject(responseText);
				if (json.optBoolean("success")) {
					int userId = json.optInt("i");
					String nickname = json.optString("n");
					// The id and nickname come from the reply; the other AccountInfo fields are
					// filled with fixed values.
					task.client.account = new AccountInfo(userId, email, false, nickname, "", 0, 0);
					task.client.app.userState.economy = task.client.account;
					task.client.app.nickname = task.client.account.name;
					task.client.app.syncState(true, true, true, false, null);
					task.client.app.showPasswordNewDialog(new SignupCallback(this, callback));
				} else {
					JSONObject error = json.optJSONObject("error");
					if (error != null) {
						// If handleServerError did not take the error and the email is already
						// registered, the user is asked for that account's password and
						// MergeCallback logs into it.
						if (!task.client.handleServerError(error, false, true, callback) && error.optString("type").equals("EmailAlreadyRegistered")) {
							boolean forgotten = json.optBoolean("sentNewPassword");
							task.client.app.showPasswordDialog(1, new MergeCallback(this, email, callback), email, forgotten, false);
						}
					}
				}
			} catch (Exception e1) {
				task.client.handleError(e1, false);
			}
		} else {
			task.client.app.showEmailChangeDialog(new FailedSignupCallback(this, callback), email);
		}
	}
}
