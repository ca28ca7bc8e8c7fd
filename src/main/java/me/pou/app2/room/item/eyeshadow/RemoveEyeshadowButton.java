/*
 * A remove cell that plays a click, clears the selected shade, takes the eyeshadow off the pet's
 * eyes and closes the list.
 */
package me.pou.app2.room.item.eyeshadow;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;

public class RemoveEyeshadowButton extends RemoveButton {

    private Pet state;

    public RemoveEyeshadowButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // With the selection cleared, the next EyeshadowMenu built shows no remove cell.
        screen.carpets.selectedShade=null;
        state.eyes.setEyeshadow(null);
        view.clearScene();
    }

}
