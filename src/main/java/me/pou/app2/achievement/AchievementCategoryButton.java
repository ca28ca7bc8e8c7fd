/*
 * A list button showing a category's icon and resolved name; a tap plays a click and opens an
 * UpgradeBranch for ids 5000 and 1000, or an AchievementListScreen for any other id.
 */
package me.pou.app2.achievement;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class AchievementCategoryButton extends CaptionedImage {

	private int categoryId;

	/**
	 * The icon path follows the id, so category 100 loads "achievements/100.png".
	 */
	public AchievementCategoryButton(ListPanel list, int categoryId) {
		super(list, Assets.loadBitmap("achievements/" + categoryId + ".png"), list.app
				.resolveStringName(Achievement.getCategoryName(categoryId)));
		this.categoryId = categoryId;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		switch (categoryId) {
		case 5000:
		case 1000:
			view.showScene(new UpgradeBranch(app, screen, view, list, categoryId));
			break;
		default:
			view.showScene(new AchievementListScreen(app, screen, view, list,
					categoryId));
		}

	}

}
