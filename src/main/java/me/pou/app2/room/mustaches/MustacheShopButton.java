/*
 * The more tile at the end of the room mustache list. A tap opens the MustacheMenu from
 * me.pou.app2.mustaches, not this package's menu, with false as its flag.
 */
package me.pou.app2.room.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.k.ui.ListPanel;

public class MustacheShopButton extends MoreButton{

	private Pet player;
	
	public MustacheShopButton(ListPanel screen, Pet player) {
		super(screen, 215, 215);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new me.pou.app2.mustaches.MustacheMenu(app, screen, view, list, false, player));
	}
	
}
