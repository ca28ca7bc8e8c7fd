/*
 * A shop button that, when tapped, plays the tap sound, switches the current view to its ball
 * setting and opens the top-level BallMenu.
 */
package me.pou.app2.ball;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class BallMenuButton extends ShopButton
{
    public BallMenuButton(ListPanel list)
    {
        super(list, "balls");
    }
    
    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.TAP);
        
        // Any view that is not a RoomView is cast to OutsideView.
        if (view instanceof RoomView) ((RoomView)view).setRoom(4);
        else ((OutsideView)view).setMode(4, 1);
        
        view.showScene(new BallMenu(app, screen, view, list, null, null));
    }
}
