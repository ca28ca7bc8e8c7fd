/*
 * Checks the high score of the GameState from pet.food.getItem(12) against a target for progress
 * and completion, and rewards ids 601 to 605 with hats. getReward gives the unlock text and
 * applyReward sets canBuyWithCoins to false on the matching hats in pet.hats, so the two switches
 * must name the same ids.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class ColorTapGoal extends Achievement {
	private IntCounter target;
	
	public ColorTapGoal(int achievementId, int target, int group) {
		super(achievementId, 600, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// The ratio is unclamped: a score of 90 against a target of 60 gives 1.5.
		return (float)(((GameState) pet.food.getItem(12))
				.highScore.get())/target.get();
	}

	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.score_N_points_game)
				.replace("#", target.get()+"").replace("@", "Color Tap");
	}

	@Override
	public boolean isComplete(PetState pet) {
		return (((GameState) pet.food.getItem(12))
				.highScore.get()) >= target.get();
	}

	@Override
	public String getReward() {
		String reward = null;
		switch (achievementId){
		case 601:
			reward = "You just unlocked the Green Mafia Hat!";
			break;
		case 602:
			reward = "You just unlocked the Blue Mafia Hat!";
			break;
		case 603:
			reward = "You just unlocked the Orange Mafia Hat!";
			break;
		case 604:
			reward = "You just unlocked the Rose Mafia Hat!";
			break;
		case 605:
			reward = "You just unlocked the Purple Mafia Hats!";
			break;
		}
		return reward;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		// Hat keys do not follow the id order: 601 maps to 113 and 602 to 112.
		switch (achievementId){
		case 601:
			// These cases clear the locked flag directly rather than calling use(pet, activity)
			// as other goals do.
			pet.hats.findItem(113).canBuyWithCoins = false;
			break;
		case 602:
			pet.hats.findItem(112).canBuyWithCoins = false;
			break;
		case 603:
			pet.hats.findItem(114).canBuyWithCoins = false;
			break;
		case 604:
			pet.hats.findItem(115).canBuyWithCoins = false;
			break;
		case 605:
			// Id 605 alone changes two hats, which is why its text says Hats.
			pet.hats.findItem(105).canBuyWithCoins = false;
			pet.hats.findItem(106).canBuyWithCoins = false;
			break;
		}
	}
}
