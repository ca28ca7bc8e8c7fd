/*
 * Shop button created with the name "food"; a tap plays the tap sound, switches a RoomView to room
 * 1 and opens FoodScreen.
 */
package me.pou.app2.food;

import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class FoodRoomButton extends ShopButton {

	public FoodRoomButton(ListPanel w) {
		super(w, "food");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		if (view instanceof RoomView)
			((RoomView) view).setRoom(1);
		view.showScene(new FoodScreen(app, screen, view, list));
	}

}
