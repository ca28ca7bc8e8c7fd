/*
 * Shop button that plays the tap sound, moves a room view to room 3, and opens the potion menu on
 * any kind of view.
 */
package me.pou.app2.potions;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;

public class PotionsMenuItem extends ShopButton {
	
	public PotionsMenuItem(ListPanel parentList) {
		super(parentList, "potions");
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		if (view instanceof RoomView)
			((RoomView) view).setRoom(3);
		view.showScene(new PotionMenu(app, screen, view, list));
	}
}
