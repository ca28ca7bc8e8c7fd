package me.pou.app2;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.ApiClient;

// new game
class GameStartCallback implements ActionListener {
	final App app;
	
	GameStartCallback(App parent) {
		app = parent;
	}
	
	@Override
	public void run() {
		// Replaces the session, nickname and state with a new game, marks the reset, then sends
		// message 1 and syncs if due.
		app.userSession = new ApiClient(App.instance, "");
		app.nickname = "";
		PetState state = new PetState(false);
		state.initNewGame();
		app.userState = state;
		app.stateReset = true;
		app.sendStateCallbackMessage(1, state, null);
		app.syncIfDue();
	}
}
