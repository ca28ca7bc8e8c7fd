/*
 * Shop entry for wigs: a tap opens the root category screen with the remove option enabled and
 * starts a new session for this pet.
 */
package me.pou.app2.wig;

import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;

public class WigShopButton extends ShopButton {
	private Pet state;

	public WigShopButton(ListPanel screen, Pet aState) {
		super(screen, "wigs");
		state = aState;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new WigCategoryScreen(app, screen, view, list, true, null, null, new WigSession(screen.bins, state)));
	}
}
