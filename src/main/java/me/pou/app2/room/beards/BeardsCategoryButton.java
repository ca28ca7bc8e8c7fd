/*
 * Closet entry labelled by the "beards" key; a tap plays the tap sound and opens this package's
 * BeardsScreen with list as parent and the same appearance.
 */
package me.pou.app2.room.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class BeardsCategoryButton extends ShopButton{
	private Pet appearance;
	
	public BeardsCategoryButton(ListPanel screen, Pet appearance) {
		super(screen, "beards");
		this.appearance = appearance;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new BeardsScreen(app, screen, view, list, appearance));
	}
}
