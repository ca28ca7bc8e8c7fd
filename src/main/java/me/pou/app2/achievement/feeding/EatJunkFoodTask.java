/*
 * Tracks an achievement that is met once every available item in the food category built from 200
 * has a starCounter of at least the target. getProgress and isComplete rebuild the same list on
 * each call and read counters through the pet's toilet collection. This class has no reward:
 * getReward returns null and applyReward is empty.
 */
package me.pou.app2.achievement.feeding;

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

public class EatJunkFoodTask extends Achievement {

	private IntCounter target;
	
	public EatJunkFoodTask(int id, int target, int order) {
		super(id, 130, order);
		this.target = new IntCounter(target);
	}

	@Override
	public float getProgress(PetState pet) {
		int target = this.target.get(); 
		
		ArrayList<? extends Item> items = new FoodCategory(200).getAvailable();
		int eaten = 0;
		// each kind counts at most up to the target
		for (Item item : items) {
			// Target 5 with counts 5, 5, 0 and 10 adds 5+5+0+5=15 out of 4*5=20, giving 0.75.
			eaten += Math.min(((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get(), target);
		}
		// An empty list produces 0/0, which is NaN in float, while isComplete returns true.
		return (float)eaten / (float)(items.size() * target);
	}

	@Override
	public String getReward() {
		return null;
	}

	@Override
	public void applyReward(PetState pet, AppView view) {
	}

	@Override
	public boolean isComplete(PetState pet) {
		int target = this.target.get(); 

		for (Item item : new FoodCategory(200).getAvailable()) {
			// Stops with false at the first item below the target.
			if (((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get() < target) return false;
		}
		return true;
	}
	
	@Override
	public String getDescription() {
		// Only id 131 uses the one-time wording. Other ids insert the target for #.
		boolean oneTime = achievementId == 131;
	
		String desc = App.getLocalizedString(oneTime ? R.string.eat_each_kind_1_time : R.string.eat_each_kind_N_times).replace("@", App.getLocalizedString(R.string.junk_food));
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}

}
