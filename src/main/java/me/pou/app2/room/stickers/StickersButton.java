/*
 * ShopButton built with the string "stickers"; a tap plays the click sound and opens a
 * StickersMenu on this button's screen, view and list with the same Pet callback.
 */
package me.pou.app2.room.stickers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class StickersButton extends ShopButton {
    private Pet callback;

    public StickersButton(ListPanel screen, Pet callback) {
        super(screen, "stickers");
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new StickersMenu(app, screen, view, list, callback));
    }
}
