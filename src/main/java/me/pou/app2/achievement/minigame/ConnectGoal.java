/*
 * Counts won rounds through the high score of the GameState at pet.food.getItem(14), reporting it
 * as a fraction of the target and marking completion once it is at least the target; there is no
 * reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class ConnectGoal extends Achievement {
	private IntCounter target;
	
	public ConnectGoal(int achievementId, int target, int group) {
		super(achievementId, 620, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Example: 3 won rounds against a target of 4 gives 0.75.
		return (float)(((GameState) pet.food.getItem(14))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.win_N_rounds_game)
				.replace("#", target.get()+"").replace("@", "Connect");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(14))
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
