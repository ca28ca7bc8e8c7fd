/*
 * Ties a distance achievement to the high score of the GameState that pet.food.getItem(22)
 * returns: getProgress divides that score by the target and isComplete tests it with >=, while no
 * reward is given.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class CliffDashGoal extends Achievement {
	private IntCounter target;
	
	public CliffDashGoal(int achievementId, int target, int group) {
		super(achievementId, 700, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// The ratio is not capped: a score of 300 against a target of 200 gives 1.5.
		return (float)(((GameState) pet.food.getItem(22))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.reach_N_meters_game)
				.replace("#", target.get()+"").replace("@", "Cliff Dash");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(22))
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
