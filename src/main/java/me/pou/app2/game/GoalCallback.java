/*
 * launchGame hands this to the app's section-change message for code 15; when run, it shows the
 * result controller in whatever view is current at that moment.
 */
package me.pou.app2.game;

import me.pou.app2.App;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.pet3.PetState;

class GoalCallback implements ActionListener {
	private final App app;
	private final PetState petState;
	private final GameState state;
	final GameInfo gameInfo;

	GoalCallback(GameInfo gameInfo, App app, PetState petState, GameState state) {
		this.gameInfo = gameInfo;
		this.app = app;
		this.petState = petState;
		this.state = state;
	}

	@Override
	public void run() {
		app.currentView.showScene(gameInfo.createController(app, petState, app.currentView, state, null));
	}
}
