/*
 * A shop tab built with the "eyeshadows" key that plays a click on tap and shows an EyeshadowMenu
 * for the same pet over the current view.
 */
package me.pou.app2.room.item.eyeshadow;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class EyeshadowTab extends ShopButton {

    private Pet state;

    public EyeshadowTab(ListPanel list, Pet state) {
        super(list, "eyeshadows");
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new EyeshadowMenu(app, screen, view, list, state));
    }
}
