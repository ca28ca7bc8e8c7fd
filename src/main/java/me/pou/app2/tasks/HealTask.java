/*
 * Tracks an achievement that is met once the pet's happiness stat reaches the target. It gives no
 * reward: getReward returns null and applyReward does nothing.
 */
package me.pou.app2.tasks;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class HealTask  extends Achievement {

	private IntCounter target;

	public HealTask(int id, int target, int order) {
		super(id, 300, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		// Happiness 15 against target 20 gives 0.75. Values past the target go above 1.0, and a
		// target of 0 yields Infinity or NaN.
		return (float)pet.stats.happiness.get() / (float) target.get();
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
		// Reads the same happiness value as getProgress, so both agree on when the target is met.
		return pet.stats.happiness.get() >= target.get();
	}

	@Override
	public String getDescription() {
		// Only id 301 uses first-time text. Other ids insert the target for #.
		boolean oneTime = achievementId == 301;
	
		String desc = App.getLocalizedString(oneTime ? R.string.heal_1st_time : R.string.heal_N_times);
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}

}
