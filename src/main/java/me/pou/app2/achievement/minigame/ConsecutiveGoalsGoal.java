/*
 * Measures the high score of the GameState at pet.food.getItem(15) against a target, as a ratio
 * for progress and with >= for completion; no reward is attached.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class ConsecutiveGoalsGoal extends Achievement {
	private IntCounter target;
	
	public ConsecutiveGoalsGoal(int achievementId, int target, int group) {
		super(achievementId, 630, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// With a target of 20, a best of 10 gives 0.5.
		return (float)(((GameState) pet.food.getItem(15))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		// Only # is filled; this string gets no @ game name.
		return App.getLocalizedString(R.string.score_N_consecutive_goals)
				.replace("#", target.get()+"");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(15))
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
