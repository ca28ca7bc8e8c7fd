/*
 * The remove tile, shown first in the neckwear list while blankets has a selected item. A tap
 * clears that selection, passes a null NeckwearItemHolder to the pet's setShirt and clears the
 * scene.
 */
package me.pou.app2.room.neckwear;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.neckwear.NeckwearItemHolder;
import me.pou.app2.k.ui.ListPanel;

public class RemoveNeckwearButton extends RemoveButton{

	private Pet player;
	
	public RemoveNeckwearButton(ListPanel screen, Pet player) {
		super(screen, 215, 215);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.blankets.selectedItem=null;
		player.setShirt((NeckwearItemHolder)null);
		view.clearScene();
	}
	
}
