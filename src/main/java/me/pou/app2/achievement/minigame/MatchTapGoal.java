/*
 * Reads the high score of the GameState from pet.food.getItem(11) and compares it with the target
 * for both progress and completion, and fills the points text with the target and the game title;
 * it grants no reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class MatchTapGoal extends Achievement {
	private IntCounter target;
	
	public MatchTapGoal(int achievementId, int target, int group) {
		super(achievementId, 590, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// The ratio is not capped: 120 against 100 gives 1.2.
		return (float)(((GameState) pet.food.getItem(11))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Match Tap");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(11))
				.highScore.get()) >= target.get();
	}

	@Override
	public String getReward() {
		return null;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		
	}
}
