/*
 * A "more" tile at the end of the eyeglasses list that opens the full EyeglassesListScreen for the
 * same pet.
 */
package me.pou.app2.room.eyeglasses;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.eyeglasses.EyeglassesContext;
import me.pou.app2.eyeglasses.EyeglassesListScreen;
import me.pou.app2.audio.Sounds;

public class GlassesOptionButton extends MoreButton
{
    private Pet owner;

    public GlassesOptionButton(ListPanel listScreen, Pet pet) {
        super(listScreen, 215, 100);
        owner = pet;

    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The context wraps screen.ventilation and the pet's eyes, so choices made in the opened
        // screen act on the same wearable state as GlassesItem.
        view.showScene(new EyeglassesListScreen(app, screen, view, list, false, null, null, new EyeglassesContext(screen.ventilation, owner.eyes, true, owner)));
    }
}
