/*
 * Menu entry that plays a click and opens GroomingScreen for the given pet when tapped.
 */
package me.pou.app2.grooming;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class GroomingButton extends ShopButton{

	private Pet pet;

	public GroomingButton(ListPanel list, Pet pet) {
		super(list, "pou");
		this.pet = pet;
	}

	@Override
	public void onTap(float tapX, float tapY) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new GroomingScreen(app, screen, view, list, pet));
	}
}
