/*
 * A shop-style tab labelled "eye_colors" that opens an EyeColorsPanel for its pet when tapped.
 */
package me.pou.app2.room.eyecolors;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.audio.Sounds;

public class EyeColorsTab extends ShopButton
{
    private Pet owner;

    public EyeColorsTab(ListPanel listScreen, Pet pet)
    {
        super(listScreen, "eye_colors");

        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The new panel reuses this tab's screen, view and list, so its items act on the same
        // selection state.
        view.showScene(new EyeColorsPanel(app, screen, view, list, owner));
    }
}
