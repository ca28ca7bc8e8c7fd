/*
 * Closet entry labelled by the "body_colors" key; a tap plays the tap sound and opens
 * BodyColorsScreen with list as parent and the same appearance.
 */
package me.pou.app2.room.bodycolors;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class BodyColorsCategoryButton extends ShopButton{
	private Pet appearance;
	
	public BodyColorsCategoryButton(ListPanel screen, Pet appearance) {
		super(screen, "body_colors");
		this.appearance = appearance;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new BodyColorsScreen(app, screen, view, list, appearance));
	}
}
