/*
 * Shop button that plays the tap sound and opens the shower list for category 100. If the current
 * view is a room view, it first switches that view to room 2.
 */
package me.pou.app2.shower;

import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class ShowerMenu extends ShopButton {
	public ShowerMenu(ListPanel listPanel) {
		super(listPanel, "showers");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		if (view instanceof RoomView) ((RoomView) view).setRoom(2);
		view.showScene(new ShowerList(app, screen, view, list, 100));
	}
}
