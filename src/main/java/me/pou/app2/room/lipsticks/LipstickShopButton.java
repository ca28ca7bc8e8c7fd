/*
 * The more tile at the end of the room lipstick list. A tap opens the LipstickMenu from
 * me.pou.app2.lipsticks, not the menu in this package, with false as its flag.
 */
package me.pou.app2.room.lipsticks;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.k.ui.ListPanel;

public class LipstickShopButton extends MoreButton{

	private Pet player;
	
	public LipstickShopButton(ListPanel screen, Pet player) {
		super(screen, 215, 170);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new me.pou.app2.lipsticks.LipstickMenu(app, screen, view, list, false, player));
	}
	
}
