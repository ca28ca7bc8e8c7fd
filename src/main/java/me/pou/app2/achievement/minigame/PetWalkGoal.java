/*
 * Uses the high score of the GameState at pet.food.getItem(24) as the obstacles-removed count,
 * dividing it by the target for progress and testing it with >= for completion; no reward is
 * attached.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class PetWalkGoal extends Achievement {
	private IntCounter target;
	
	public PetWalkGoal(int achievementId, int target, int group) {
		super(achievementId, 720, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A best of 40 against a target of 50 gives 0.8.
		return (float)(((GameState) pet.food.getItem(24))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.remove_N_obstacles_game)
				.replace("#", target.get()+"").replace("@", "Pet Walk");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(24))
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
