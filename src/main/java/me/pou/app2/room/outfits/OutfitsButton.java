/*
 * ShopButton built with the string "outfits"; a tap plays the click sound and opens an OutfitsMenu
 * on this button's screen, view and list, handing on the same Pet callback.
 */
package me.pou.app2.room.outfits;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class OutfitsButton extends ShopButton {
    private Pet callback;

    public OutfitsButton(ListPanel screen, Pet callback) {
        super(screen, "outfits");
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new OutfitsMenu(app, screen, view, list, callback));
    }
}
