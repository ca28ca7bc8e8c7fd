/*
 * Extra tile that OutfitsMenu appends last when its view is a RoomView; a tap plays the click
 * sound and opens an OutfitListWindow with false and two nulls, passing the Pet callback through.
 */
package me.pou.app2.room.outfits;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.g.outfits.OutfitListWindow;

public class RemoveOutfitButton extends MoreButton {
    private Pet callback;

    public RemoveOutfitButton(ListPanel screen, Pet callback) {
        super(screen, 215, 215);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new OutfitListWindow(app, screen, view, list, false, null, null, callback));
    }
}
