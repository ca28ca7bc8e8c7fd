package me.pou.app2.status;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ListPanel;

/**
 * Each instance reports the same static level held on ListPanel, not one tied to the page passed
 * in.
 */
public class FoodStatus extends StatusBar{

	public FoodStatus(ListPanel page) {
		super(page,page.app.getString(me.pou.app2.R.string.food),Assets.load("status/fullness.png"));
	}
	
	@Override
	protected float getLevel() {
		return (float) ListPanel.FOOD_LEVEL;
	}

}
