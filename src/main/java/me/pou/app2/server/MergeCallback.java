/*
 * Receives the password for an email that registration found already in use. It passes that email
 * and the original caller's callback unchanged to loginAsync.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

/**
 * Logs into an already registered email with the entered password.
 */
class MergeCallback implements StringResultListener {
	final ConfirmCallback confirm;
	private final String email;
	private final ActionListener callback;

	MergeCallback(ConfirmCallback confirmCallback, String email, ActionListener callback) {
		this.confirm = confirmCallback;
		this.email = email;
		this.callback = callback;
	}

	@Override
	public void onResult(String password) {
		confirm.task.client.loginAsync(email, password, callback);
	}
}
