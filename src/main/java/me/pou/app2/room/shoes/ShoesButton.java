/*
 * ShopButton built with the string "shoes"; a tap plays the click sound and opens a ShoesMenu on
 * this button's screen, view and list with the same Pet callback.
 */
package me.pou.app2.room.shoes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class ShoesButton extends ShopButton {
    private Pet callback;

    public ShoesButton(ListPanel screen, Pet callback) {
        super(screen, "shoes");
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new ShoesMenu(app, screen, view, list, callback));
    }
}
