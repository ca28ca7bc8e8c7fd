package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

/**
 * Last signup step: runs the caller's callback, which may be null. ChangeNicknameTask has already
 * stored the name the server accepted on the account.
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
		if (callback != null) {
			callback.run();
		}
	}
}
