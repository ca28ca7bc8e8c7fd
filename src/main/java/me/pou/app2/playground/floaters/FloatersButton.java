/*
 * Plays a click, puts an outside view into mode 4 with argument 2, and opens the floater list for
 * level 100, the only level Floater.folderFor names.
 */
package me.pou.app2.playground.floaters;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ListPanel;

public class FloatersButton extends ShopButton {

    public FloatersButton(ListPanel list) {
        super(list, "floaters");
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        if (this.view instanceof OutsideView) {
            ((OutsideView)this.view).setMode(4, 2);
        }
        this.view.showScene(new FloaterScreen(this.app, this.screen, (OutsideView)this.view, this.list, 100));
    }
}
