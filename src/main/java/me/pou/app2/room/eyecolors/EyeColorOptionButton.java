/*
 * A "more" tile at the end of the eye color list that opens the full EyeColorList scene for the
 * same pet.
 */
package me.pou.app2.room.eyecolors;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.eyecolor.EyeColorContext;
import me.pou.app2.eyecolor.EyeColorList;
import me.pou.app2.audio.Sounds;

public class EyeColorOptionButton extends MoreButton
{
    private Pet owner;

    public EyeColorOptionButton(ListPanel listScreen, Pet pet) {
        super(listScreen, 215, 170);
        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The context passes the screen.toys store and the pet's eyes, so a choice made in the
        // opened list acts on the same state that EyeColorItem updates.
        view.showScene(new EyeColorList(app, screen, view, list, new EyeColorContext(screen.toys, owner.eyes, true, owner)));
    }
}
