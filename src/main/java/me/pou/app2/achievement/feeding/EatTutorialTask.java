/*
 * Tracks an achievement that is met once the pet's hunger stat reaches the target. Progress is
 * hunger divided by the target, so it passes 1.0 once the stat exceeds the target. Ids 101 and 104
 * have rewards.
 */
package me.pou.app2.achievement.feeding;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class EatTutorialTask extends Achievement {

	private IntCounter target;
	
	public EatTutorialTask(int achievementId, int target, int order) {
		super(achievementId, 100, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Hunger 3 with target 10 gives 0.3. A target of 0 makes the float division return
		// Infinity or NaN instead of throwing.
		return (float)pet.stats.hunger.get() / (float) target.get();
	}

	@Override
	public String getReward() {
		switch(achievementId) {
		// Id 101 returns the key tutorial_1 rather than display text. Id 104 returns a message
		// that goes with applyReward's change to wallpaper item 128.
		case 101: 
			return "tutorial_1";
			case 104: 
				return "You just unlocked the Kitchen cloth Wallpaper!";
		}
		return null;
	}
	
	@Override
	public void applyReward(PetState state, AppView view) {
		switch(achievementId) {
			case 104:
				// Sets canBuyWithCoins to false on wallpaper 128 only for id 104. Other ids change
				// nothing.
				state.wallpapers.findItem(128).canBuyWithCoins = false;
				break;
		}
	}
	
	@Override
	public boolean isComplete(PetState pet) {
		return pet.stats.hunger.get() >= target.get();
	}

	@Override
	public String getDescription() {
		boolean oneTime = achievementId == 101;
	
		String desc = App.getLocalizedString(oneTime ? R.string.eat_1st_time : R.string.eat_N_times);
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}
}
