/*
 * Achievement met when the high score in item 27 of the food collection reaches the target score;
 * it has no reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class TumbleChallenge extends Achievement {
	private IntCounter target;
	
	public TumbleChallenge(int id, int target, int nextId) {
		super(id, 750, nextId);
		this.target = new IntCounter(target);
	}
	
	@Override
	public float getProgress(PetState petState) {
		// Float division, so 75 of 300 points gives 0.25 instead of 0; scores past the target
		// exceed 1.
		return (float) ((GameState)petState.food.getItem(27)).highScore.get() / target.get();
	}

	@Override
	public String getReward() {
		return null;
	}

	@Override
	public void applyReward(PetState petState, AppView appView) {
		
	}

	@Override
	public boolean isComplete(PetState petState) {
		return ((GameState)petState.food.getItem(27)).highScore.get() >= target.get();
	}
	
	@Override
	public String getDescription() {
		// The localized template gets the target for "#" and the game name for "@".
		return App.getLocalizedString(R.string.score_N_points_game).replace("#", target.get() + "").replace("@", "Tumble");
	}
}
