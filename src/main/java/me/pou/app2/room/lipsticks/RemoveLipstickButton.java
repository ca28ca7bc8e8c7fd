/*
 * The remove tile, shown first in the lipstick list while a lipstick is selected. A tap clears the
 * selection, passes a null Lipstick to the pet's outline and clears the scene.
 */
package me.pou.app2.room.lipsticks;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.k.ui.ListPanel;

public class RemoveLipstickButton extends RemoveButton{

	private Pet player;
	
	public RemoveLipstickButton(ListPanel screen, Pet player) {
		super(screen, 215, 170);
		this.player=player;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.lipsticks.selected=null;
		player.motion.setOutline((Lipstick)null);
		view.clearScene();
	}
	
}
