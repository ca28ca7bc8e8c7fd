/*
 * Given to the view's BallTheme, each run call re-applies the stored frame index to all tileCount
 * tiles of the view through setFrame.
 */
package me.pou.app2.game.matchtap;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class GroupListener implements ActionListener {

    final MatchTapView MatchTapView;

    GroupListener(MatchTapView MatchTapView) {
        this.MatchTapView = MatchTapView;
    }

    @Override
    public void run() {
        for (int i = 0; i < MatchTapView.tileCount; i++) {
            Ball c = MatchTapView.tiles[i];
            c.setFrame(c.frameIndex);
        }
    }

}
