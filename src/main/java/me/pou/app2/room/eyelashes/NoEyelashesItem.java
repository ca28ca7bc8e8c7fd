/*
 * A tile that removes the pet's eyelashes. It clears screen.decor.selected, removes the top
 * accessory and closes the list.
 */
package me.pou.app2.room.eyelashes;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.eyelashes.EyelashItemHolder;
import me.pou.app2.audio.Sounds;

public class NoEyelashesItem extends RemoveButton
{
    private Pet owner;

    public NoEyelashesItem(ListPanel listScreen, Pet pet) {
        super(listScreen, 215, 100);
        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        screen.decor.selected = null;
        // The null is cast to EyelashItemHolder to pick that overload of setTopAccessory.
        owner.eyes.setTopAccessory((EyelashItemHolder)null);
        view.clearScene();
    }
}
