/*
 * Menu entry that plays a click and sends a state callback message carrying a mood state and the
 * state object it came from.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;

public class GoHomeItem extends CaptionedImage {

	public GoHomeItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/go_home.png"), list.app.getString(R.string.go_home));
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);

		// From an OutsideView, the mood and the state sent both come from the current screen.
		// Anywhere else, both come from app.userState.
		if (view instanceof OutsideView)
			app.sendStateCallbackMessage(screen.getMoodState(), screen, null);
		else
			app.sendStateCallbackMessage(app.userState.getMoodState(), app.userState, null);
	}
}
