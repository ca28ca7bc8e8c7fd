/*
 * A remove cell that plays a click, clears the selected eyeliner, takes the outline off the pet's
 * eyes and closes the list.
 */
package me.pou.app2.room.item.eyeliner;

import me.pou.app2.audio.Sounds;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;

public class RemoveEyelinerButton extends RemoveButton {

    private Pet state;

    public RemoveEyelinerButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // With the selection cleared, the next EyelinerMenu built shows no remove cell.
        screen.fridges.selected = null;
        state.eyes.setOutline((EyelinerItemHolder) null);
        view.clearScene();
    }
}
