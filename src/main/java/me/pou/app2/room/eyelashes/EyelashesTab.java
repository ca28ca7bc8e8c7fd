/*
 * A shop-style tab labelled "eyelashes" that opens an EyelashesPanel for its pet when tapped.
 */
package me.pou.app2.room.eyelashes;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.audio.Sounds;

public class EyelashesTab extends ShopButton
{
    private Pet owner;
    
    public EyelashesTab(ListPanel listScreen, Pet pet)
    {
        super(listScreen, "eyelashes");

        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The panel is built with this tab's screen, view and list, which its tiles then use.
        view.showScene(new EyelashesPanel(app, screen, view, list, owner));
    }
}
