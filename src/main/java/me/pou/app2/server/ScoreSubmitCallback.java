/*
 * Action after a failed score submit: clears the session through the API and passes the listener
 * on.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class ScoreSubmitCallback implements ActionListener {
	ScoreSubmitCallback(ScoreSubmitThread parent, ActionListener callback) {
		this.parent = parent;
		this.callback = callback;
	}

	private final ActionListener callback;
	final ScoreSubmitThread parent;

	@Override
	public void run() {
		parent.api.clearSession(callback);
	}
}
