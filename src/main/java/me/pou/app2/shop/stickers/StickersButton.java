/*
 * Shop button labelled "stickers" that, when tapped, plays a click and opens a StickersScreen with
 * its adult flag set to true for the given Pet.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class StickersButton extends ShopButton {
	private Pet listener;
	
	public StickersButton(ListPanel list, Pet listener) {
		super(list, "stickers");
		this.listener = listener;
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new StickersScreen(this.app, this.screen, this.view, this.list, true, this.listener));
	}
}
