package me.pou.app2.status;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ListPanel;

/**
 * Reports the pet's energy level from the state shown by the page.
 */
public class EnergyStatus extends StatusBar{

	public EnergyStatus(ListPanel page) {
		super(page,page.app.getString(me.pou.app2.R.string.energy),Assets.loadBitmap("status/energy.png"));
	}
	
	@Override
	protected float getLevel() {
		return (float) screen.energy;
	}

}
