/*
 * Menu entry that plays a click and sends a section callback message built from the current pet
 * state's wither state and base state, passing the state itself and no extra data.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class GoOutsideItem extends CaptionedImage {

	public GoOutsideItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/go_outside.png"), list.app.getString(R.string.go_outside));
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		app.sendSectionCallbackMessage(screen.getWitherState(), screen.getBaseState(), screen, null);
	}
}
