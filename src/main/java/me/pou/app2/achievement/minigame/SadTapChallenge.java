/*
 * Achievement met once the high score in item 5 of the food collection reaches the target; only
 * the instance with id 555 carries a reward.
 */
package me.pou.app2.achievement.minigame;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class SadTapChallenge extends Achievement {
	private IntCounter target;
	
	public SadTapChallenge(int id, int target, int nextId) {
		super(id, 550, nextId);
		this.target = new IntCounter(target);
	}
	
	@Override
	public float getProgress(PetState petState) {
		return (float) ((GameState)petState.food.getItem(5)).highScore.get() / target.get();
	}

	@Override
	public String getReward() {
		// Uses the same id test as applyReward, so this message appears only for the achievement
		// that applies the unlock.
		return achievementId == 555 ? "You just unlocked the Black Body Color!" : null;
	}

	@Override
	public void applyReward(PetState petState, AppView appView) {
		if (achievementId == 555) {
			// The reward is granted by using the crib item with key 15.
			petState.cribs.getItemByKey(15).use(petState, appView);
		}
	}

	@Override
	public boolean isComplete(PetState petState) {
		return ((GameState)petState.food.getItem(5)).highScore.get() >= target.get();
	}
	
	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.tap_N_sad_pous_game).replace("#", target.get() + "").replace("@", "Sad Tap");
	}
}
