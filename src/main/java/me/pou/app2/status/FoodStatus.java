package me.pou.app2.status;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ListPanel;

/**
 * Reports the pet's fullness level from the state shown by the page.
 */
public class FoodStatus extends StatusBar{

	public FoodStatus(ListPanel page) {
		super(page,page.app.getString(me.pou.app2.R.string.food),Assets.loadBitmap("status/fullness.png"));
	}
	
	@Override
	protected float getLevel() {
		return (float) screen.fullness;
	}

}
