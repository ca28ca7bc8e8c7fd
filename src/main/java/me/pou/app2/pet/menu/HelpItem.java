/*
 * Menu entry that plays a click and asks the app to open a fixed help web address.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class HelpItem extends CaptionedImage {

	public HelpItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/help.png"), list.app.getString(R.string.help));
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		app.openUrl("http://help.example");
	}
}
