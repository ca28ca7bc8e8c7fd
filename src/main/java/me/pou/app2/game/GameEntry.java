/*
 * One tappable row in the game list: it shows a game's icon and caption, which loadImages fills in
 * after construction, and a tap stamps play order and then takes the launch path GameInfo picks.
 */
package me.pou.app2.game;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class GameEntry extends CaptionedImage {

	GameState state;
	
	public GameEntry(ListPanel parent, GameState state_) {
		super(parent, null, "");
		state = state_;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// Marks this game as the latest one tapped. With maxLevel 5 and pouOwned 3, both become 6;
		// tapping again finds them equal and leaves them unchanged.
		if (screen.food.maxLevel == 0 || state.pouOwned != screen.food.maxLevel) {
			state.pouOwned = ++screen.food.maxLevel;
		}
		GameInfo gameInfo = state.getGameInfo();
		if (gameInfo.isTwoPlayer()) {
			// Shows the controller at once on a screen no wider than it is tall; otherwise it
			// defers through a callback message.
			if (gameInfo.hasPhysics() || view.screenWidth <= view.screenHeight){
				view.showScene(gameInfo.createController(app, screen, view, state, null));
			}
			else app.sendStateCallbackMessage(4, screen, new GameClickCallback(this, gameInfo));
		}
		else if (gameInfo.isStandard()) app.sendGameMessage(state, screen);
		else {
			gameInfo.launchGame(app, screen, state);
		}
	}

	public void loadImages() {
		setImage(state.getGameInfo().getIcon());
		setCaption(state.getGameInfo().getDisplayName());
	}

}
