/*
 * Uses the same star-count scheme as the per-food goal, but over FoodCategory(350).getAvailable():
 * each item's FoodAction starCounter is capped at the target and summed for progress, and
 * completion needs every item at or above the target. The description fills @ with the localized
 * vegetables name, and no reward is given.
 */
package me.pou.app2.achievement.feeding;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.food.FoodAction;
import me.pou.app2.food.FoodCategory;
import me.pou.app2.dialog.Item;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class EatEachKindGoal extends Achievement {
	private IntCounter target;
	
	public EatEachKindGoal(int achievementId, int target, int group) {
		super(achievementId, 125, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		int target = this.target.get();
		int current = 0;
		ArrayList<? extends Item> ids = new FoodCategory(350).getAvailable();
		for (Item id: ids){
			FoodAction action = (FoodAction) pet.toilet.findOrCreateItem(id);
			// Example: with target 3 and counts 4, 3 and 0, the sum is 6 of 9, about 0.67.
			current += Math.min(action.starCounter.get(), target);
		}
		return (float) current / (ids.size()*target);
	}

	@Override
	public String getDescription() {
		// Id 126 uses the one-time text; both branches substitute @, but only the other one
		// substitutes #.
		boolean singular = achievementId == 126;
		String text = singular?App.getLocalizedString(R.string.eat_each_kind_1_time)
				.replace("@", App.getLocalizedString(R.string.vegetables))
				: App.getLocalizedString(R.string.eat_each_kind_N_times)
				.replace("@", App.getLocalizedString(R.string.vegetables));
		if (!singular)
			text = text.replace("#", target.get()+"");
		return text;
	}

	@Override
	public boolean isComplete(PetState pet) {
		int target = this.target.get();
		ArrayList<? extends Item> ids = new FoodCategory(350).getAvailable();
		for (Item id: ids){
			FoodAction action = (FoodAction) pet.toilet.findOrCreateItem(id);
			if (action.starCounter.get() < target)
				return false;
		}
		return true;
	}

	@Override
	public String getReward() {
		return null;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		
	}

}
