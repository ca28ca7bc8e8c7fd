/*
 * Shop button labelled with the body_colors key. A tap plays a click and opens a BodyColorMenu,
 * passing its own list as the parent scene and the pet through.
 */
package me.pou.app2.g.o.bodycolor;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class BodyColorMenuButton extends ShopButton {
    private Pet pet;

    public BodyColorMenuButton(ListPanel list, Pet pet) {
        super(list, "body_colors");
        this.pet = pet;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new BodyColorMenu(app, screen, view, list, pet));
    }
}
