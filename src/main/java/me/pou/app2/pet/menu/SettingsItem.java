/*
 * Menu entry that plays a click and shows the settings screen with the menu list as its parent.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.settings.SettingsScreen;

public class SettingsItem extends CaptionedImage {

	public SettingsItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/settings.png"), list.app.getString(R.string.settings));
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new SettingsScreen(app, screen, view, list));
	}
}
