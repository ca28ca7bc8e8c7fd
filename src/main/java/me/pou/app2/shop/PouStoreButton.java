/*
 * A shop button that plays a click and asks for confirmation. ScreenshotSender receives the answer
 * and, on yes, uploads a picture of the pet.
 */
package me.pou.app2.shop;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;

public class PouStoreButton extends ShopButton {

	public PouStoreButton(ListPanel parent) {
		super(parent, "pou_store");
	}

	@Override
	public void onTap(float pointerX, float pointerY) {
		app.musicPlayer.play(Sounds.CLICK);
		
		app.showConfirmDialog(app.getString(R.string.pou_store),
				app.getString(R.string.pou_store_text),
				new ScreenshotSender(this));
	}

}
