/*
 * Tracks an achievement that is met once the pet's care score reaches the target. Progress is that
 * score divided by the target, so it is 0.4 for score 4 against target 10, and it keeps rising
 * past 1.0 after completion. Only id 201 returns a reward value, the key tutorial_2, and
 * applyReward changes nothing.
 */
package me.pou.app2.tasks;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class CleanTask  extends Achievement {

	private IntCounter target;

	public CleanTask(int id, int target, int order) {
		super(id, 200, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		return (float)pet.stats.getCareScore() / (float) target.get();
	}

	@Override
	public String getReward() {
		switch(achievementId) {
		case 201:
			return "tutorial_2";
		}
		return null;
	}

	@Override
	public void applyReward(PetState state, AppView view) {
	}

	@Override
	public boolean isComplete(PetState pet) {
		// Completion uses the same getCareScore value as progress, so the bar reaches 1.0 exactly
		// when this turns true.
		return pet.stats.getCareScore() >= target.get();
	}

	@Override
	public String getDescription() {
		// Id 201 uses first-time text. Other ids replace # with the target.
		boolean oneTime = achievementId == 201;
	
		String desc = App.getLocalizedString(oneTime ? R.string.clean_1st_time : R.string.clean_N_times);
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}
}
