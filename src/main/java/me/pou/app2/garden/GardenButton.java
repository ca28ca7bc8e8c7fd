/*
 * A shop button that opens GardenScreen; when tapped inside an OutsideView it first switches that
 * view to mode 3 and then shows the screen.
 */
package me.pou.app2.garden;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class GardenButton extends ShopButton {
    public GardenButton(ListPanel parent) {
        super(parent, "garden");
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        if (view instanceof OutsideView) {
            ((OutsideView) view).setMode(3, 0);
        }
        view.showScene(new GardenScreen(app, screen, view, list));
    }
}
