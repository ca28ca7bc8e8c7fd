/*
 * A remove tile for the wigs menu: a tap clears the current wig in screen.bins, sets the pet's
 * hairstyle to null and clears the scene.
 */
package me.pou.app2.room.wigs;

import me.pou.app2.layout.Pet;
import me.pou.app2.wig.WigSlot;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.audio.Sounds;

/*
 * This is the NoWigItem in the wigs menu
 */
public class NoWigItem extends RemoveButton {
	private Pet wigData;

	public NoWigItem(ListPanel panel, Pet wigData) {
		super(panel, 215, 170);
		this.wigData = wigData;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		screen.bins.current = null;
		wigData.setHairstyle((WigSlot) null);
		view.clearScene();
	}

}
