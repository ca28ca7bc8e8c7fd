/*
 * A shop tab that, when tapped, plays the tap sound, switches a room view to room 2 and opens the
 * soap menu for category 100.
 */
package me.pou.app2.soap;

import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class SoapTab extends ShopButton {
	public SoapTab(ListPanel list) {
		super(list, "soaps");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		if (view instanceof RoomView) {
			((RoomView) view).setRoom(2);
		}
		view.showScene(new SoapMenu(app, screen, view, list, 100));
	}
}
