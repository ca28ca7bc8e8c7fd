/*
 * Square 215 by 215 tile, unlike the 215 by 170 tiles elsewhere, placed last in the body colors
 * list in a RoomView; a tap opens BodyColorMenu with the same appearance.
 */
package me.pou.app2.room.bodycolors;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.g.o.bodycolor.BodyColorMenu;
import me.pou.app2.k.ui.ListPanel;

public class BodyColorsMoreButton extends MoreButton {
	private Pet appearance;
	
	public BodyColorsMoreButton(ListPanel screen, Pet appearance) {
		super(screen, 215, 215);
		this.appearance = appearance;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new BodyColorMenu(app, screen, view, list, appearance));
	}
}
