/*
 * Judges a distance goal by the high score of the GameState at pet.food.getItem(21), and ids 691
 * and 692 unlock terrains through that same GameState's getHelperItem(). getReward holds the text
 * and applyReward calls use on the keyed helper item, so both switches must list the same ids.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class HillDriveGoal extends Achievement {
	private IntCounter target;
	
	public HillDriveGoal(int achievementId, int target, int group) {
		super(achievementId, 690, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A best of 500 against a target of 1000 gives 0.5; beyond the target the value exceeds
		// 1.0.
		return (float)(((GameState) pet.food.getItem(21))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.reach_N_meters_game)
				.replace("#", target.get()+"").replace("@", "Hill Drive");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(21))
				.highScore.get()) >= target.get();
	}

	@Override
	public String getReward() {
		String reward = null;
		// Other ids return null.
		switch (achievementId){
		case 691:
			reward = "You unlocked the Snow Terrain!";
			break;
		case 692:
			reward = "You unlocked the Mud Terrain!";
			break;
		}
		return reward;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		switch (achievementId){
		case 691:
			// terrain 2: snow
			((GameState) pet.food.getItem(21))
					.getHelperItem().getItemByKey(2).use(pet, activity);
			break;
		case 692:
			// terrain 3: mud
			((GameState) pet.food.getItem(21))
					.getHelperItem().getItemByKey(3).use(pet, activity);
			break;
		}
	}
}
