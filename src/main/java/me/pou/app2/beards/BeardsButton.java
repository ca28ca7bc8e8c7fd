/*
 * Grooming menu entry for beards; tapping plays a click and opens BeardsScreen with withReset
 * true, so the remove entry appears whenever a beard is worn.
 */
package me.pou.app2.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class BeardsButton extends ShopButton {
	
	private Pet pet;

	public BeardsButton(ListPanel list, Pet pet) {
		super(list, "beards");
		this.pet = pet;
	}

	@Override
	public void onTap(float tapX, float tapY) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new BeardsScreen(app, screen, view, list, true, pet));
	}

}
