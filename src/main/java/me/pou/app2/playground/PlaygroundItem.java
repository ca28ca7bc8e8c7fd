/*
 * Plays a click, switches an outside view into mode 4 with the last remembered playground
 * subsection, and opens the playground menu as a new scene over the current list.
 */
package me.pou.app2.playground;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ListPanel;

public class PlaygroundItem extends ShopButton {

    public PlaygroundItem(ListPanel list) {
        super(list, "playground");
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // Only an OutsideView has modes; any other view goes straight to the scene.
        if (view instanceof OutsideView) {
            ((OutsideView)view).setMode(4, app.lastPlaygroundSubsection);
        }
        view.showScene(new PlaygroundScene(app, screen, view, list));
    }
}
