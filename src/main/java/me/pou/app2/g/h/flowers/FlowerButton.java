/*
 * A shop button that plays a click, switches an OutsideView to mode (3, 0), and opens
 * FlowerSelectMenu so a slot can be chosen first.
 */
package me.pou.app2.g.h.flowers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class FlowerButton extends ShopButton {

	public FlowerButton(ListPanel list) {
		super(list, "flowers");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		if (view instanceof OutsideView) {
			((OutsideView)view).setMode(3, 0);
		}
		view.showScene(new FlowerSelectMenu(app, screen, (OutsideView)view, list));
	}
}
