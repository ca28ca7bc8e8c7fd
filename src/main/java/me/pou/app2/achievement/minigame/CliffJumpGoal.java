/*
 * Reads the high score of the GameState at pet.food.getItem(17) and measures it against a fixed
 * target, giving a fractional progress and a >= completion test; getReward returns null and
 * applyReward does nothing.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class CliffJumpGoal extends Achievement {
	private IntCounter target;
	
	public CliffJumpGoal(int achievementId, int target, int group) {
		super(achievementId, 650, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Casting to float before dividing keeps the fraction, so 50 of 200 gives 0.25 instead of
		// 0.
		return (float)(((GameState) pet.food.getItem(17))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.reach_N_meters_game)
				.replace("#", target.get()+"").replace("@", "Cliff Jump");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(17))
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
