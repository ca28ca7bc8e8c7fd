/*
 * Tile that clears the shoe choice: a tap plays the click sound, sets screen.mats.selected to
 * null, calls setNecklace with a null ShoeSlot on the Pet callback and closes the scene.
 */
package me.pou.app2.room.shoes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.g.shoes.ShoeSlot;

public class RemoveShoeButton extends RemoveButton {
    private Pet callback;

    public RemoveShoeButton(ListPanel screen, Pet callback) {
        super(screen, 143, 143);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        screen.mats.selected = null;
        callback.setNecklace((ShoeSlot) null);
        view.clearScene();
    }
}
