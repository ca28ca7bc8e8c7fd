/*
 * Action after a failed top-scores request: loads the list through the API's loadPouList with the
 * same game, query and listener.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class TopScoresCallback implements ActionListener {
	TopScoresCallback(TopScoresThread parent, int game, String query, PouListCallback listener) {
		this.parent = parent;
		this.game = game;
		this.query = query;
		this.listener = listener;
	}

	private final String query;
	private final PouListCallback listener;
	final TopScoresThread parent;
	private final int game;

	@Override
	public void run() {
		parent.api.loadPouList(game, query, listener);
	}
}
