/*
 * A tile that takes off the worn glasses. It clears screen.ventilation.wearable, removes the pet's
 * bottom accessory and closes the list.
 */
package me.pou.app2.room.eyeglasses;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.eyeglasses.EyeglassesSelection;
import me.pou.app2.audio.Sounds;

public class NoGlassesItem extends RemoveButton
{
    private Pet owner;

    public NoGlassesItem(ListPanel listScreen, Pet pet) {
        super(listScreen, 215, 100);
        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        screen.ventilation.wearable = null;
        // The null is cast to EyeglassesSelection to pick that overload of setBottomAccessory.
        owner.eyes.setBottomAccessory((EyeglassesSelection)null);
        view.clearScene();
    }
}
