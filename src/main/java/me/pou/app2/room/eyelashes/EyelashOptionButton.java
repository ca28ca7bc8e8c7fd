/*
 * A "more" tile at the end of the eyelash list that opens the full EyelashSetListView for the same
 * pet.
 */
package me.pou.app2.room.eyelashes;

import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.eyelashes.EyelashSetListView;
import me.pou.app2.eyelashes.EyelashState;
import me.pou.app2.audio.Sounds;

public class EyelashOptionButton extends MoreButton
{
    private Pet owner;


    public EyelashOptionButton(ListPanel listScreen, Pet pet) {
        super(listScreen, 215, 100);
        owner = pet;
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The state object wraps screen.decor and the pet's eyes, so the opened view updates the
        // same selection that EyelashItem sets.
        view.showScene(new EyelashSetListView(app, screen, view, list, false, new EyelashState(screen.decor, owner.eyes, true, owner)));
    }
}
