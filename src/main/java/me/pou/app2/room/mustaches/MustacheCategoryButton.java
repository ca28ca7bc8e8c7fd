/*
 * A ShopButton keyed "mustaches". A tap plays a click and opens the room MustacheMenu with the
 * inherited app, screen, view and list, and this pet.
 */
package me.pou.app2.room.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class MustacheCategoryButton extends ShopButton {

	private Pet player;
	
	public MustacheCategoryButton(ListPanel screen, Pet player) {
		super(screen, "mustaches");
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new MustacheMenu(app, screen, view, list, player));
	}
}
