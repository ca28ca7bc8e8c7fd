package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

/**
 * Takes the password chosen after registration and sets it through sendRecovery with an empty old
 * password, then moves to the nickname step in SignupDoneCallback.
 */
class SignupCallback implements StringResultListener {
	final ConfirmCallback confirm;
	private final ActionListener callback;

	SignupCallback(ConfirmCallback confirmCallback, ActionListener callback) {
		this.confirm = confirmCallback;
		this.callback = callback;
	}

	@Override
	public void onResult(String password) {
		confirm.task.client.sendRecovery("", password, new SignupDoneCallback(this, callback));
	}
}
