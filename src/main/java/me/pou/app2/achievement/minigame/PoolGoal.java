/*
 * Holds a consecutive-wins goal against the high score of the GameState at pet.food.getItem(18),
 * reporting score over target as progress and completion once the score reaches the target; it
 * carries no reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class PoolGoal extends Achievement {
	private IntCounter target;
	
	public PoolGoal(int achievementId, int target, int group) {
		super(achievementId, 660, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		return (float)(((GameState) pet.food.getItem(18))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.win_N_consecutive_times_game)
				.replace("#", target.get()+"").replace("@", "Pool");
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Uses >=, so a streak equal to the target already completes the goal.
		return (((GameState) pet.food.getItem(18))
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
