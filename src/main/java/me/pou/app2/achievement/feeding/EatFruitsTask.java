/*
 * Tracks an achievement that is met once every available item in the food category built from 300
 * has a starCounter of at least the target. Progress and completion rebuild that list each call
 * and read counters from the pet's toilet collection. Id 121 is special in two ways: it picks the
 * one-time description, and it carries a reward. That reward's message comes from getReward, and
 * applyReward uses three toilet items.
 */
package me.pou.app2.achievement.feeding;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.dialog.Item;
import me.pou.app2.food.FoodAction;
import me.pou.app2.food.FoodCategory;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;

public class EatFruitsTask extends Achievement {

	private IntCounter target;
	
	public EatFruitsTask(int id, int target, int order) {
		super(id, 120, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		int target = this.target.get(); 
		
		ArrayList<? extends Item> items = new FoodCategory(300).getAvailable();
		int eaten = 0;
		// each kind counts at most up to the target
		for (Item item : items) {
			// Target 1 with counts 0, 3 and 1 adds 0+1+1=2 out of 3, about 0.67.
			eaten += Math.min(((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get(), target);
		}
		// No available items means 0/0, which is NaN, while isComplete returns true.
		return (float)eaten / (float)(items.size() * target);
	}

	@Override
	public String getReward() {
		switch(achievementId) {
		case 121:
			return "You just unlocked the Temaki Sushi!";
		}
		return null;
	}

	@Override
	public void applyReward(PetState pet, AppView view) {
		switch(achievementId) {
		case 121:
			// Both maps start empty and are handed to all three lookups below, so whatever
			// findItemWith stores in them carries over between calls.
			SparseArray ownedMap = new SparseArray();
			SparseArray lockedMap = new SparseArray();
			
			// Uses items 421, 422 and 423 in that order, each looked up in the pet's toilet
			// collection and used with the given pet and view.
			pet.toilet.findItemWith(421, ownedMap, lockedMap).use(pet, view);
			
			pet.toilet.findItemWith(422, ownedMap, lockedMap).use(pet, view);
			
			pet.toilet.findItemWith(423, ownedMap, lockedMap).use(pet, view);
			break;
		}
	}

	@Override
	public boolean isComplete(PetState pet) {
		int target = this.target.get(); 

		for (Item item : new FoodCategory(300).getAvailable()) {
			// Any item still below the target makes the whole check false.
			if (((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get() < target) return false;
		}
		return true;
	}
	
	@Override
	public String getDescription() {
		// Id 121 both triggers the reward and selects the one-time text. Other ids fill # with the
		// target.
		boolean oneTime = achievementId == 121;
	
		String desc = App.getLocalizedString(oneTime ? R.string.eat_each_kind_1_time : R.string.eat_each_kind_N_times).replace("@", App.getLocalizedString(R.string.fruits));
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}

}
