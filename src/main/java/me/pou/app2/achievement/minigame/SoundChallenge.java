/*
 * Achievement met once the high score in item 6 of the food collection, described as rounds won,
 * reaches the target; only id 565 has a reward, which uses two sink items.
 */
package me.pou.app2.achievement.minigame;

import android.util.SparseArray;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class SoundChallenge extends Achievement {
	private IntCounter target;
	
	public SoundChallenge(int id, int target, int nextId) {
		super(id, 560, nextId);
		this.target = new IntCounter(target);
	}
	
	@Override
	public float getProgress(PetState petState) {
		// Float division: a best of 12 rounds against a target of 20 gives 0.6.
		return (float) ((GameState)petState.food.getItem(6)).highScore.get() / target.get();
	}

	@Override
	public String getReward() {
		return achievementId == 565 ? "You just unlocked the Bee Animal Outfits!" : null;
	}

	@Override
	public void applyReward(PetState petState, AppView appView) {
		// Same id as in getReward, so the message and the unlock stay paired.
		if (achievementId == 565) {
			// Both lookups below share these two empty SparseArrays.
			SparseArray qty = new SparseArray();
			SparseArray items = new SparseArray();

			petState.sinks.findItemWith(511, qty, items).use(petState, appView);
			// Items 511 and 512 are looked up and used in that order.
			petState.sinks.findItemWith(512, qty, items).use(petState, appView);
		}
	}

	@Override
	public boolean isComplete(PetState petState) {
		return ((GameState)petState.food.getItem(6)).highScore.get() >= target.get();
	}
	
	@Override
	public String getDescription() {
		return App.getLocalizedString(R.string.win_N_rounds_game).replace("#", target.get() + "").replace("@", "Pou Sounds");
	}
}
