/*
 * Shop button that opens the pillow picker. It plays the click sound, sets room 5 on a room view,
 * and shows a PillowSelectScreen for catalog 100 with that catalog's owned list and a new context.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.room.RoomView;
import me.pou.app2.k.ui.ListPanel;

public class PillowsButton extends ShopButton {

    public PillowsButton(ListPanel p) {
        super(p, "pillows");
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        if (view instanceof RoomView) {
        	((RoomView)view).setRoom(5);
        }
    	PillowCatalog cat = new PillowCatalog(100);
    	ArrayList items = cat.getOwned();
        // The context pairs the pet state's pillow data with this room view and its world, and the
        // screens opened from here share it.
        view.showScene(new PillowSelectScreen(app, screen, view, list, cat, items, 
        		new PillowContext(screen.jewels, (RoomView)view, ((RoomView)view).roomWorld)));
    }
}
