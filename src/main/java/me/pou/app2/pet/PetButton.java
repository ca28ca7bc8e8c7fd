package me.pou.app2.pet;

import me.pou.app2.audio.Sounds;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;

/**
 * Shop entry outside that opens the list of pet species; the walker is the pet shown outside.
 */
public class PetButton extends ShopButton {

	private Character walker;

	public PetButton(ListPanel list, Character walker) {
		super(list, "pet");
		this.walker = walker;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new PetKindMenu(app, screen, view, list, walker));
	}
}
