package me.pou.app2.friends.search;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

/**
 * Asks for a nickname and searches for matching pous.
 */
public class ByNicknameButton extends ImageWithText {

	PouInfoCallback picker;

	public ByNicknameButton(ListPanel parent, PouInfoCallback inPicker) {
		super(parent, 440, 100, parent.app.getString(R.string.by_nickname), Assets.loadBitmap("dialog/search.png"), true);
		picker = inPicker;
	}
	
	@Override
	public void update(double elapsedSec) {
		//nothing to update
		
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// The search runs only after the dialog returns a result.
		app.showNicknameEnterDialog(new NicknameInputListener(this));
	}

}
