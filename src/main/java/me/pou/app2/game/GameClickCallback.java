/*
 * Deferred action that GameEntry queues for two-player games on a wide screen; when run, it shows
 * the result controller in the current view.
 */
package me.pou.app2.game;

import me.pou.app2.k.callback.ActionListener;

class GameClickCallback implements ActionListener {
	final GameEntry entry;
	private final GameInfo gameInfo;

	GameClickCallback(GameEntry entry, GameInfo gameInfo) {
		this.entry = entry;
		this.gameInfo = gameInfo;
	}

	@Override
	public void run() {
		entry.app.currentView.showScene(gameInfo.createController(entry.app, entry.screen, entry.app.currentView, entry.state, null));
	}
}
