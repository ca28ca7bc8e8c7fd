/*
 * Shop button that plays the tap sound and opens the scene list for category 1. That is the value
 * each Scene passes as the third argument to its base class.
 */
package me.pou.app2.scene;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class SceneMenu extends ShopButton {
	public SceneMenu(ListPanel listPanel) {
		super(listPanel, "scenes");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new SceneList(app, screen, (OutsideView) view, list, 1));
	}
}
