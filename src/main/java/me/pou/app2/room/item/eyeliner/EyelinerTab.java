/*
 * A shop tab built with the "eyeliners" key that plays a click on tap and shows an EyelinerMenu
 * for the same pet over the current view.
 */
package me.pou.app2.room.item.eyeliner;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class EyelinerTab extends ShopButton {

    private Pet state;

    public EyelinerTab(ListPanel list, Pet state) {
        super(list, "eyeliners");
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new EyelinerMenu(app, screen, view, list, state));
    }
}
