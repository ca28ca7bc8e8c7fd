package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

/**
 * Sends the chosen name through resetPassword. The local nickname changes once the server
 * accepts a name.
 */
class AvatarCallback implements StringResultListener {
	final SignupDoneCallback avatarOwner;
	private final ActionListener callback;

	AvatarCallback(SignupDoneCallback signupDoneCallback, ActionListener callback) {
		this.avatarOwner = signupDoneCallback;
		this.callback = callback;
	}

	@Override
	public void onResult(String name) {
		avatarOwner.signup.confirm.task.client.resetPassword(name, new AvatarDoneCallback(this, name, callback));
	}
}
