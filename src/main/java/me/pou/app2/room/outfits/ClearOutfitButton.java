/*
 * Tile that takes off the current body item: a tap plays the click sound, clears the selection
 * kept in screen.sinks, passes a null holder to the Pet callback's setBodyItem and closes the open
 * scene.
 */
package me.pou.app2.room.outfits;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.g.outfits.OutfitItemHolder;

public class ClearOutfitButton extends RemoveButton {
    private Pet callback;

    public ClearOutfitButton(ListPanel screen, Pet callback) {
        super(screen, 215, 215);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        screen.sinks.selected = null;
        callback.setBodyItem((OutfitItemHolder) null);
        view.clearScene();
    }
}
