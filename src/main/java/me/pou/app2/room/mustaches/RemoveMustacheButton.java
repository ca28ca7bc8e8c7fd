/*
 * The remove tile, shown first in the mustache list while a mustache is selected. A tap clears the
 * selection, passes a null Mustache to the pet's setGlasses and clears the scene.
 */
package me.pou.app2.room.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.mustaches.Mustache;
import me.pou.app2.k.ui.ListPanel;

public class RemoveMustacheButton extends RemoveButton{

	private Pet player;
	
	public RemoveMustacheButton(ListPanel screen, Pet player) {
		super(screen, 215, 170);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.mustaches.selected=null;
		player.setGlasses((Mustache)null);
		view.clearScene();
	}
	
}
