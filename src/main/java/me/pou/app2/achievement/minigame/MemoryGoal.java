/*
 * Bases a points goal on the high score of the GameState at pet.food.getItem(13): progress is
 * score over target and completion is score >= target, with no reward attached.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class MemoryGoal extends Achievement {
	private IntCounter target;
	
	public MemoryGoal(int achievementId, int target, int group) {
		super(achievementId, 610, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A best of 8 against a target of 16 gives 0.5; each call reads the current score afresh.
		return (float)(((GameState) pet.food.getItem(13))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Memory");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(13))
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
