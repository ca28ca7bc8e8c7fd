/*
 * Serves as the action after a server error in GameSessionsThread: it reports an empty match list
 * with count 0, page 1 and perPage 1.
 */
package me.pou.app2.server;

import java.util.ArrayList;

import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.k.callback.ActionListener;

class GameSessionsCallback implements ActionListener {
	GameSessionsCallback(GameSessionsThread parent, GameMatchListener listener) {
		this.parent = parent;
		this.listener = listener;
	}

	private final GameMatchListener listener;
	final GameSessionsThread parent;

	public void run() {
		listener.onMatch(new ArrayList<GameStatus>(), 0, 1, 1);
	}
}
