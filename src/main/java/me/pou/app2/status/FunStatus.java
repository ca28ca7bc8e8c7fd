package me.pou.app2.status;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ListPanel;

/**
 * Reports the pet's fun level from the state shown by the page.
 */
public class FunStatus extends StatusBar{

	public FunStatus(ListPanel page) {
		super(page,page.app.getString(me.pou.app2.R.string.fun),Assets.loadBitmap("status/fun.png"));
	}
	
	@Override
	protected float getLevel() {
		return (float) screen.fun;
	}

}
