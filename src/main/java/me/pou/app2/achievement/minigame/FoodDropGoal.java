/*
 * Drives an eat-N-foods minigame goal from the high score of the GameState at pet.food.getItem(1):
 * progress is that score divided by the target, and completion needs it to reach the target; there
 * is no reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class FoodDropGoal extends Achievement {
	private IntCounter target;
	
	public FoodDropGoal(int achievementId, int target, int group) {
		super(achievementId, 510, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		return (float)(((GameState) pet.food.getItem(1))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.eat_N_foods_game)
				.replace("#", target.get()+"").replace("@", "Food Drop");
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Uses >=, so a best of exactly the target completes the goal.
		return (((GameState) pet.food.getItem(1))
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
