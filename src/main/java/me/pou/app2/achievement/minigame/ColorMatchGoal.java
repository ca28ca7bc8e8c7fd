/*
 * Turns the high score of the GameState from pet.food.getItem(4) into progress and completion
 * against a target; only id 535 carries a reward, whose text and unlock are kept in two matching
 * switches.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class ColorMatchGoal extends Achievement {
	private IntCounter target;
	
	public ColorMatchGoal(int achievementId, int target, int group) {
		super(achievementId, 530, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// A score of 45 against a target of 60 gives 0.75; above the target the value passes 1.0.
		return (float)(((GameState) pet.food.getItem(4))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Color Match");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(4))
				.highScore.get()) >= target.get();
	}

	@Override
	public String getReward() {
		String reward = null;
		// Ids other than 535 fall through and return null.
		switch (achievementId){
		case 535:
			reward = "You just unlocked the White Body Color!";
			break;
		}
		return reward;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		switch (achievementId){
		case 535:
			pet.cribs.getItemByKey(8).use(pet, activity);
			break;
		}
	}
}
