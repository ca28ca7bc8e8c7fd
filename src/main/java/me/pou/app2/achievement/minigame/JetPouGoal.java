/*
 * Scores the high score of the GameState at pet.food.getItem(25) against a target, returning the
 * plain ratio as progress and a >= check as completion; getReward returns null and applyReward is
 * empty.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class JetPouGoal extends Achievement {
	private IntCounter target;
	
	public JetPouGoal(int achievementId, int target, int group) {
		super(achievementId, 730, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// The float cast comes before the division, so 150 of 200 gives 0.75 rather than integer
		// 0.
		return (float)(((GameState) pet.food.getItem(25))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Jet Pou");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(25))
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
