/*
 * A shop tab built with the "hats" key that plays a click on tap and shows a HatMenu for the same
 * pet over the current view.
 */
package me.pou.app2.room.item.hat;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class HatTab extends ShopButton {

    private Pet state;

    public HatTab(ListPanel list, Pet state) {
        super(list, "hats");
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new HatMenu(app, screen, view, list, state));
    }
}
