/*
 * Action after a failed like request: calls setFavorite again with the same entry, like state and
 * listener.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class LikeCallback implements ActionListener {
	LikeCallback(LikeThread parent, PouInfo entry, boolean liked, ActionListener callback) {
		this.parent = parent;
		this.entry = entry;
		this.liked = liked;
		this.callback = callback;
	}

	private final PouInfo entry;
	private final boolean liked;
	private final ActionListener callback;
	final LikeThread parent;

	public void run() {
		parent.api.setFavorite(entry, liked, callback);
	}
}
