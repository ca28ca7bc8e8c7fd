/*
 * Plays a click, puts an outside view into mode 4 with argument 1, and opens the goal list for
 * level 100, the only level Goal.folderFor names.
 */
package me.pou.app2.playground.goals;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ListPanel;

public class GoalsButton extends ShopButton {

    public GoalsButton(ListPanel list) {
        super(list, "goals");
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        if (this.view instanceof OutsideView) {
            ((OutsideView)this.view).setMode(4, 1);
        }
        this.view.showScene(new GoalScreen(this.app, this.screen, (OutsideView)this.view, this.list, 100));
    }
}
