/*
 * Tile that takes the beard off: a tap clears screen.mirrors.item, so the next BeardsScreen list
 * has no remove tile, resets the appearance and closes the scene.
 */
package me.pou.app2.room.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;

public class RemoveBeardButton extends RemoveButton {
	private Pet appearance;
	
	public RemoveBeardButton(ListPanel screen, Pet appearance) {
		super(screen, 215, 170);
		this.appearance = appearance;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		screen.mirrors.item = null;
		// The cast gives the null the Upgrade type so the call resolves to that setBrooch
		// overload.
		appearance.setBrooch((Upgrade)null);
		view.clearScene();
	}
}
