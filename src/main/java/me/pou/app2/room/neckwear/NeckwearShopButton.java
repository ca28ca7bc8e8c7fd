/*
 * The more tile at the end of the room neckwear list. A tap opens NeckwearMenuScene with false,
 * two nulls, and a NeckwearStateHolder built from the blankets collection and this pet.
 */
package me.pou.app2.room.neckwear;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.neckwear.NeckwearMenuScene;
import me.pou.app2.neckwear.NeckwearStateHolder;
import me.pou.app2.k.ui.ListPanel;

public class NeckwearShopButton extends MoreButton{

	private Pet player;
	
	public NeckwearShopButton(ListPanel screen, Pet player) {
		super(screen, 215, 215);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new NeckwearMenuScene(app, screen, view, list, false, null, null, new NeckwearStateHolder(screen.blankets, player)));
	}
	
}
