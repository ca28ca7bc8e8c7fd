/*
 * Receives a new address from the email dialog shown after the user declines a new account, and
 * restarts the flow with checkEmail and the same callback.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

class FailedSignupCallback implements StringResultListener {
	final ConfirmCallback confirm;
	private final ActionListener callback;

	FailedSignupCallback(ConfirmCallback confirmCallback, ActionListener callback) {
		this.confirm = confirmCallback;
		this.callback = callback;
	}

	@Override
	public void onResult(String newEmail) {
		confirm.task.client.checkEmail(newEmail, callback);
	}
}
