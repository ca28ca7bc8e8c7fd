/*
 * Uses the high score of the GameState at pet.food.getItem(10) as the count for a find-N-times
 * goal, dividing it by a target for progress and comparing it with >= for completion; no reward
 * follows.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class FindPouGoal extends Achievement {
	private IntCounter target;
	
	public FindPouGoal(int achievementId, int target, int group) {
		super(achievementId, 580, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A count of 7 against a target of 10 gives 0.7; there is no upper cap.
		return (float)(((GameState) pet.food.getItem(10))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.find_pou_N_times_game)
				.replace("#", target.get()+"").replace("@", "Find Pou");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(10))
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
