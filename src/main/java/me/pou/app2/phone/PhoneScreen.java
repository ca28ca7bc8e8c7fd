/*
 * Shop button that opens the phone list for category 100; when the current view is a room view, it
 * first switches to room 6.
 */
package me.pou.app2.phone;

import me.pou.app2.outside.OutsideView;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;

public class PhoneScreen extends ShopButton {

    public PhoneScreen(ListPanel list) {
		super(list, "phones");
	}

    @Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);

        if (view instanceof RoomView) {
            ((RoomView)view).setRoom(6);
        }

        view.showScene(new PhoneList(app, screen, (OutsideView) view, list, 100));
	}
}
