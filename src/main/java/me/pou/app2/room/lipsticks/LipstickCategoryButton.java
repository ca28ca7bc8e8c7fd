/*
 * A ShopButton keyed "lipsticks". A tap plays a click and opens the room LipstickMenu, passing on
 * the inherited app, screen, view and list, and this pet.
 */
package me.pou.app2.room.lipsticks;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class LipstickCategoryButton extends ShopButton {

	private Pet player;
	
	public LipstickCategoryButton(ListPanel screen, Pet player) {
		super(screen, "lipsticks");
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new LipstickMenu(app, screen, view, list, player));
	}
}
