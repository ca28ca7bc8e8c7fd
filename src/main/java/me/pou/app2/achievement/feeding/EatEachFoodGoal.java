/*
 * Scores an achievement that asks for every item of FoodCategory2 to reach a target count on its
 * starCounter, read from the FoodAction that pet.toilet.findOrCreateItem gives for each item.
 * getProgress sums per-item counts capped at the target, and isComplete checks each item against
 * the target; both rebuild the item list on every call. Ids 111 to 113 map to reward text in
 * getReward and to item use on pet.sinks in applyReward.
 */
package me.pou.app2.achievement.feeding;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.food.FoodAction;
import me.pou.app2.food.FoodCategory2;
import me.pou.app2.dialog.Item;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class EatEachFoodGoal extends Achievement {
	private IntCounter target;
	
	public EatEachFoodGoal(int achievementId, int target, int group) {
		super(achievementId, 110, group);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		int target = this.target.get();
		int current = 0;
		ArrayList<Item> foodIds = new FoodCategory2().getAllItems();
		for (Item id: foodIds){
			FoodAction action = (FoodAction) pet.toilet.findOrCreateItem(id);
			// Capping at the target stops one overfed item from covering for others: with target 2
			// and stars 5, 1 and 0, the sum is 3 of 6, so progress is 0.5.
			current += Math.min(action.starCounter.get(), target);
		}
		return (float) current / (foodIds.size()*target);
	}

	@Override
	public String getDescription() {
		// Only id 111 picks the one-time string, which has no # to fill.
		boolean singular = achievementId == 111;
		String text = singular? App.getLocalizedString(R.string.eat_each_food_1_time)
				: App.getLocalizedString(R.string.eat_each_food_N_times);
		if (!singular)
			text = text.replace("#", target.get()+"");
		return text;
	}

	@Override
	public boolean isComplete(PetState pet) {
		int target = this.target.get();
		ArrayList<Item> foodIds = new FoodCategory2().getAllItems();
		for (Item id: foodIds){
			FoodAction action = (FoodAction) pet.toilet.findOrCreateItem(id);
			// Returns at the first item below the target; an empty list yields true.
			if (action.starCounter.get() < target)
				return false;
		}
		return true;
	}

	@Override
	public String getReward() {
		String reward = null;
		switch (achievementId){
		case 111:
			reward = "You just unlocked the White Cow Costume!";
			break;
		case 112:
			reward = "You just unlocked the Blue and Yellow Cow Costume!";
			break;
		case 113:
			reward = "You just unlocked the Pink Cow Costume!";
			break;
		}
		return reward;
	}

	@Override
	public void applyReward(PetState pet, AppView activity) {
		switch (achievementId){
		case 111:
			pet.sinks.getItemByKey(601).use(pet, activity);
			break;
		case 112:
			// both costume parts are looked up with the same pair of arrays
			SparseArray moods = new SparseArray<>();
			SparseArray category = new SparseArray<>();
			pet.sinks.findItemWith(602, moods, category).use(pet, activity);
			pet.sinks.findItemWith(603, moods, category).use(pet, activity);
			break;
		case 113:
			pet.sinks.getItemByKey(604).use(pet, activity);
			break;
		}
	}

}
