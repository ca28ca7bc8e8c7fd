/*
 * Last tile of the beards list, added only in a RoomView; a tap opens the BeardsScreen from the
 * me.pou.app2.beards package, a different class from this package's, with false as its extra
 * argument.
 */
package me.pou.app2.room.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;

import me.pou.app2.k.ui.ListPanel;

public class BeardsMoreButton extends MoreButton {
	private Pet appearance;
	
	public BeardsMoreButton(ListPanel screen, Pet appearance) {
		super(screen, 215, 170);
		this.appearance = appearance;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new me.pou.app2.beards.BeardsScreen(app, screen, view, list, false, appearance));
	}
}
