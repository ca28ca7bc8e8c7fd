/*
 * Shop button for hats; a tap plays a click and opens the hat page for category 0 with the remove
 * button allowed.
 */
package me.pou.app2.hats;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class HatsButton extends ShopButton {
    private Pet shop;

    public HatsButton(ListPanel list, Pet shop) {
        super(list, "hats");
        this.shop = shop;
    }

    @Override
    public void onTap(float tapX, float tapY) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.view.showScene(new HatCategoryPage(this.app, this.screen, this.view, this.list, true, 0, this.shop));
    }

}
