/*
 * Search row labelled random Pou. In picker mode its tap calls loadCurrentPou with the picker;
 * otherwise it calls syncAccount.
 */
package me.pou.app2.friends.search;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

//search for random Pou
public class RandomPouButton extends ImageWithText {
	
	/**
	 * Null outside picker mode, and that decides which session call a tap makes.
	 */
	private PouInfoCallback picker;

	public RandomPouButton(ListPanel parent, PouInfoCallback inPicker) {
		super(parent, 440, 100, parent.app.getString(R.string.random_pou), Assets.loadBitmap("icons/refresh.png"), true);
		picker=inPicker;
	}

	@Override
	public void update(double elapsedSec) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// Picker mode hands the result to the callback. Normal mode calls syncAccount.
		if(picker != null) {
			app.userSession.loadCurrentPou(picker);
		} else {
			app.userSession.syncAccount();
		}
	}


}
