/*
 * Menu entry that plays a click and shows an UpgradeBranch scene with the menu list as its parent.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.achievement.UpgradeBranch;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class AchievementsItem extends CaptionedImage {

	public AchievementsItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/achievements.png"), list.app.getString(R.string.achievements));
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new UpgradeBranch(app, screen, view, list, 0));
	}
}
