package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

/**
 * Last signup step: stores the chosen name on the account locally, then runs the caller's
 * callback, which may be null.
 */
class AvatarDoneCallback implements ActionListener {
	final AvatarCallback avatar;
	private final String name;
	private final ActionListener callback;

	AvatarDoneCallback(AvatarCallback avatarCallback, String name, ActionListener callback) {
		this.avatar = avatarCallback;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {
		avatar.avatarOwner.signup.confirm.task.client.account.name = name;
		if (callback != null) {
			callback.run();
		}
	}
}
