/*
 * Receives the password from the dialog that CheckEmailTask opens for a registered email. It
 * passes the caller's callback unchanged to loginAsync, which starts its own thread.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

/**
 * Logs in with the checked email and the entered password.
 */
class EmailCheckCallback implements StringResultListener {
	final CheckEmailTask task;
	private final String email;
	private final ActionListener callback;

	EmailCheckCallback(CheckEmailTask checkEmailTask, String email, ActionListener callback) {
		this.task = checkEmailTask;
		this.email = email;
		this.callback = callback;
	}

	@Override
	public void onResult(String password) {
		task.client.loginAsync(email, password, callback);
	}
}
