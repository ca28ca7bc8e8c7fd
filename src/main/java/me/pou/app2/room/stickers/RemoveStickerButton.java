/*
 * Tile that clears the sticker choice: a tap plays the click sound, nulls
 * screen.stickers.selectedSticker, calls setOutfit with a null StickerItem on the Pet callback and
 * closes the scene.
 */
package me.pou.app2.room.stickers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.RemoveButton;
import me.pou.app2.shop.stickers.StickerItem;

public class RemoveStickerButton extends RemoveButton {
    private Pet callback;

    public RemoveStickerButton(ListPanel screen, Pet callback) {
        super(screen, 143, 143);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        screen.stickers.selectedSticker = null;
        callback.setOutfit((StickerItem) null);
        view.clearScene();
    }
}
