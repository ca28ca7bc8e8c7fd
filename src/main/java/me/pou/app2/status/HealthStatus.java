package me.pou.app2.status;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ListPanel;

/**
 * Reports the pet's health level from the state shown by the page.
 */
public class HealthStatus extends StatusBar{

	public HealthStatus(ListPanel page) {
		super(page,page.app.getString(me.pou.app2.R.string.health),Assets.loadBitmap("status/health.png"));
	}
	
	@Override
	protected float getLevel() {
		return (float) screen.health;
	}

}
