/*
 * Tracks an achievement that is met once every available item in the food category built from 500
 * has a starCounter of at least the target. getProgress and isComplete each rebuild that
 * category's list on every call. They read each item's counter from the pet's toilet collection,
 * so the progress bar and the completion check always judge the same set of items.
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

public class DrinkAllTask extends Achievement {

	private IntCounter target;
	
	public DrinkAllTask(int id, int target, int order) {
		super(id, 150, order);
		this.target = new IntCounter(target);
	}
	
	@Override
	public float getProgress(PetState pet) {
		int target = this.target.get(); 
		
		ArrayList<? extends Item> items = new FoodCategory(500).getAvailable();
		int eaten = 0;
		// each kind counts at most up to the target
		for (Item item : items) {
			// Capping each kind at the target keeps one heavily used item from filling the bar.
			// With target 3 and counts 5, 1, 0, 3, the sum is 3+1+0+3=7 out of 4*3=12, about 0.58.
			eaten += Math.min(((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get(), target);
		}
		// An empty item list makes this 0/0, which is NaN in float arithmetic. In the same case
		// isComplete returns true.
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

		for (Item item : new FoodCategory(500).getAvailable()) {
			// Returns false at the first item still below the target, so the remaining items are
			// not looked up.
			if (((FoodAction)pet.toilet.findOrCreateItem(item)).starCounter.get() < target) return false;
		}
		return true;
	}

	@Override
	public String getDescription() {
		boolean oneTime = achievementId == 151;
	
		// Only achievement 151 takes the one-time wording. Every other id uses the N-times text,
		// with # filled in from the target on the next line.
		String desc = App.getLocalizedString(oneTime ? R.string.drink_each_kind_1_time : R.string.drink_each_kind_N_times).replace("@", App.getLocalizedString(R.string.drinks));
		return oneTime ? desc : desc.replace("#", ""+target.get());
	}

}
