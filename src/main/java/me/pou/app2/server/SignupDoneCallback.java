package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

/**
 * Runs after the password is set and opens the nickname dialog prefilled with the account's name;
 * AvatarCallback receives the chosen name. It needs client.account, which ConfirmCallback set
 * earlier.
 */
class SignupDoneCallback implements ActionListener {
	final SignupCallback signup;
	private final ActionListener callback;

	SignupDoneCallback(SignupCallback signupCallback, ActionListener callback) {
		this.signup = signupCallback;
		this.callback = callback;
	}

	@Override
	public void run() {
		signup.confirm.task.client.app.showNicknameDialog(new AvatarCallback(this, callback), signup.confirm.task.client.account.name, false, false);
	}
}
