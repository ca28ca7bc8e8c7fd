/*
 * Tile that StickersMenu appends last when its view is a RoomView; a tap plays the click sound and
 * opens a StickersScreen with false, handing on the Pet callback.
 */
package me.pou.app2.room.stickers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.shop.stickers.StickersScreen;

public class StickerItemButton extends MoreButton {
    private Pet callback;

    public StickerItemButton(ListPanel screen, Pet callback) {
        super(screen, 143, 143);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new StickersScreen(app, screen, view, list, false, callback));
    }
}
