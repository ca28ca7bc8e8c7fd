package me.pou.app2.food;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.CounterUpgrade;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;

import org.json.JSONObject;

public class FoodAction extends CounterUpgrade {

	public FoodAction(Item item, ItemContainer level) {
		super(item, level);
	}

	@Override
	public void applyEffect(App app, PetState state, AppView view, boolean reset) {
		super.applyEffect(app, state, view, reset);
		state.rooms.reload();
		state.rooms.selectByViewId(getCode());
		if (view instanceof RoomView)
			((RoomView) view).refreshFridgeInfo();
	}

	@Override
	public void fromJson(JSONObject json, int nEvolve, int version) {
		super.fromJson(json, nEvolve, version);
		if (version < 74) {
			// saves before version 74 kept this count with the item
			starCounter.set(json.optInt("nE"));
		}
	}

	/**
	 * manager must be a FoodItem, otherwise the cast throws ClassCastException.
	 */
	public FoodItem getFoodItem() {
		return (FoodItem) manager;
	}

	/**
	 * Runs once per item eaten. It uses up one item (the eaten count lowers netCounter), counts
	 * the meal, adds getValue() as experience, and updates achievement ids 100, 110 and the
	 * category's getColor() value.
	 */
	public void applyEffects(PetState state, AppView view) {
		FoodItem item = (FoodItem) manager;
		starCounter.increment();
		state.stats.hunger.increment();
		state.addExperience(item.getValue(), view);
		state.achievements.unlockByType(100, view);
		state.achievements.unlockByType(110, view);
		state.achievements.unlockByType(item.getColor(), view);
		// the chili pepper costs health
		if (getCode() == 358) {
			state.health -= 30;
			// Clamped so health never goes below 0; for example, 20 minus 30 ends at 0 rather than
			// -10.
			if (state.health < 0)
				state.health = 0;
			view.updateBarColors();
		}
	}

}
