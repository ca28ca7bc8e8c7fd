/*
 * A ShopButton keyed "neckwear". A tap plays a click and opens the room NeckwearMenu with the
 * inherited app, screen, view and list, and this pet.
 */
package me.pou.app2.room.neckwear;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class NeckwearCategoryButton extends ShopButton {

	private Pet player;
	
	public NeckwearCategoryButton(ListPanel screen, Pet player) {
		super(screen, "neckwear");
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new NeckwearMenu(app, screen, view, list, player));
	}
	
}
