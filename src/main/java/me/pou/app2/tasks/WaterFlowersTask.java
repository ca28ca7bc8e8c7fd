/*
 * Tracks an achievement that is met once the pet's weight score reaches the target. Progress is
 * that score over the target. Ids 802 through 806 carry a reward: getReward gives them one shared
 * message, and applyReward sets canBuyWithCoins to false on a block of three flower items for each
 * id.
 */
package me.pou.app2.tasks;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class WaterFlowersTask extends Achievement {

	private IntCounter target;

	public WaterFlowersTask(int id, int target, int order) {
		super(id, 800, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Weight score 6 with target 8 gives 0.75. The value can exceed 1.0, and a zero target
		// yields Infinity or NaN.
		return (float) pet.stats.getWeightScore() / (float) target.get();
	}

	@Override
	public String getReward() {
		switch(achievementId) {
		// The five ids fall through to one shared message. Id 801 and any other id get null.
		case 802: 
		case 803: 
		case 804: 
		case 805: 
		case 806: 
			return "You unlocked new flowers!";
		}
		return null;
	}

	@Override
	public void applyReward(PetState state, AppView view) {
		// each level unlocks the next three flowers
		switch(achievementId) {
		// Id 802 covers flowers 2 to 4, and each later id moves three higher, so 806 covers 14 to
		// 16. No case here touches flower 1.
		case 802: 
			state.flowers.findItem(2).canBuyWithCoins = false;
			state.flowers.findItem(3).canBuyWithCoins = false;
			state.flowers.findItem(4).canBuyWithCoins = false;
			break;
		case 803: 
			state.flowers.findItem(5).canBuyWithCoins = false;
			state.flowers.findItem(6).canBuyWithCoins = false;
			state.flowers.findItem(7).canBuyWithCoins = false;
			break;
		case 804: 
			state.flowers.findItem(8).canBuyWithCoins = false;
			state.flowers.findItem(9).canBuyWithCoins = false;
			state.flowers.findItem(10).canBuyWithCoins = false;
			break;
		case 805: 
			state.flowers.findItem(11).canBuyWithCoins = false;
			state.flowers.findItem(12).canBuyWithCoins = false;
			state.flowers.findItem(13).canBuyWithCoins = false;
			break;
		case 806: 
			state.flowers.findItem(14).canBuyWithCoins = false;
			state.flowers.findItem(15).canBuyWithCoins = false;
			state.flowers.findItem(16).canBuyWithCoins = false;
			break;
		}
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Uses the same getWeightScore value as getProgress, so completion coincides with progress
		// reaching 1.0.
		return pet.stats.getWeightScore() >= target.get();
	}

	@Override
	public String getDescription() {
		// Id 801 alone uses the one-time text. Others fill # with the target.
		boolean oneTime = achievementId == 801;
	
		String desc = App.getLocalizedString(oneTime ? R.string.water_flowers_1_time : R.string.water_flowers_N_times);
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}
}
