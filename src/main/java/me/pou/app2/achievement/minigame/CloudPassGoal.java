/*
 * Compares the high score stored in the GameState from pet.food.getItem(16) with a target, both
 * for progress and for completion, and describes the goal with the localized meters text; no
 * reward is attached.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class CloudPassGoal extends Achievement {
	private IntCounter target;
	
	public CloudPassGoal(int achievementId, int target, int group) {
		super(achievementId, 640, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		return (float)(((GameState) pet.food.getItem(16))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.reach_N_meters_game)
				.replace("#", target.get()+"").replace("@", "Cloud Pass");
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Reaching the target exactly completes the goal, the same point at which getProgress
		// reaches 1.0.
		return (((GameState) pet.food.getItem(16))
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
