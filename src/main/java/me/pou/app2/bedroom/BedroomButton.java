/*
 * A shop button that plays the tap sound, sets the room view to room 5 and opens the bedroom menu;
 * the cast requires the current view to be a RoomView.
 */
package me.pou.app2.bedroom;

import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class BedroomButton extends ShopButton
{
    public BedroomButton(ListPanel list)
    {
        super(list, "bedroom");
    }
    
    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.TAP);
        
        ((RoomView)view).setRoom(5);
        
        view.showScene(new BedroomMenu(app, screen, view, list));
    }
}
