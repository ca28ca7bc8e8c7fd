/*
 * Sets a score goal on the high score of the GameState from pet.food.getItem(26): progress divides
 * it by the target and completion requires at least the target, while getReward returns null and
 * applyReward is empty.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class HoopsGoal extends Achievement {
	private IntCounter target;
	
	public HoopsGoal(int achievementId, int target, int group) {
		super(achievementId, 740, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Example: 30 points against a target of 40 gives 0.75.
		return (float)(((GameState) pet.food.getItem(26))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Hoops");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(26))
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
