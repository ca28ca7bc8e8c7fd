package me.pou.app2.g.h.flowers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

/**
 * A wide row labeled "flower N", with N counting from 1. A tap opens FlowerCategoryMenu for slot
 * index N - 1.
 */
public class FlowerSlotItem extends ImageWithText {

	private int index;

	public FlowerSlotItem(ListPanel list, int index) {
		super(list, 440, 100, list.app.resolveStringName("flower")
						+ " " + (index + 1), null, true);
		this.index = index;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new FlowerCategoryMenu(app, screen, (OutsideView) view, list, index));
	}

}
