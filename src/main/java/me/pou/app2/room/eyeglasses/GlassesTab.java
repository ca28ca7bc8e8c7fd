/*
 * A shop-style tab labelled "eyeglasses" that opens a GlassesPanel for its pet when tapped.
 */
package me.pou.app2.room.eyeglasses;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.audio.Sounds;

public class GlassesTab extends ShopButton
{
    private Pet owner;

    public GlassesTab(ListPanel listScreen, Pet pet)
    {
        super(listScreen, "eyeglasses");

        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The panel shares this tab's screen, view and list with the tiles it creates.
        view.showScene(new GlassesPanel(app, screen, view, list, owner));
    }
}
