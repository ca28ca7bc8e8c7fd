/*
 * A remove cell that plays a click, clears the selected hat, takes the hat decal off the pet and
 * closes the list.
 */
package me.pou.app2.room.item.hat;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.hats.HatItem;

public class RemoveHatButton extends RemoveButton {

    private Pet state;

    public RemoveHatButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // HatMenu adds this button only while a hat is selected, so clearing the selection hides
        // it the next time the menu is built.
        screen.hats.selected=null;
        state.setDecal((HatItem) null);
        view.clearScene();
    }
}
