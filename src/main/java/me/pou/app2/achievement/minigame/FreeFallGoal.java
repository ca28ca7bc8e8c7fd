/*
 * Links a clouds-avoided goal to the high score held by the GameState at pet.food.getItem(3),
 * giving progress as score over target and completion once the score reaches the target; no reward
 * is attached.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class FreeFallGoal extends Achievement {
	private IntCounter target;
	
	public FreeFallGoal(int achievementId, int target, int group) {
		super(achievementId, 540, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A best of 25 against a target of 100 gives 0.25.
		return (float)(((GameState) pet.food.getItem(3))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.avoid_N_clouds_game)
				.replace("#", target.get()+"").replace("@", "Free Fall");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(3))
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
