/*
 * Tracks an achievement that is met once the pet's energy plus maxEnergy reaches the target. It
 * has no reward: getReward returns null and applyReward is empty.
 */
package me.pou.app2.tasks;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class EnergizeTask  extends Achievement {

	private IntCounter target;

	public EnergizeTask(int id, int target, int order) {
		super(id, 400, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// The sum is taken before dividing. For example, energy 30 plus maxEnergy 100 against
		// target 260 gives 130/260=0.5. A target of 0 yields Infinity or NaN rather than an error.
		return (float)(pet.stats.energy.get() + pet.stats.maxEnergy.get()) / (float) target.get();
	}

	@Override
	public String getReward() {
		return null;
	}

	@Override
	public void applyReward(PetState state, AppView view) {
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Uses the same sum as getProgress, so completion matches a progress of at least 1.0.
		return pet.stats.energy.get() + pet.stats.maxEnergy.get() >= target.get();
	}

	@Override
	public String getDescription() {
		// Id 401 takes the first-time wording. Others fill # with the target.
		boolean oneTime = achievementId == 401;
	
		String desc = App.getLocalizedString(oneTime ? R.string.energize_1st_time : R.string.energize_N_times);
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}

}
