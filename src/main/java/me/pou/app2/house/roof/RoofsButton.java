/*
 * A shop entry that calls setMode(1, 0) on the outside view and then opens the roof shape menu.
 */
package me.pou.app2.house.roof;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class RoofsButton extends ShopButton {
    public RoofsButton(ListPanel list) {
        super(list, "roofs");
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        if (view instanceof OutsideView) {
            ((OutsideView) view).setMode(1, 0);
        }
        view.showScene(new ShapeMenu(app, screen, (OutsideView) view, list));
    }
}
