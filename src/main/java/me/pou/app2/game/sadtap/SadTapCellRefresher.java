/*
 * Callback that goes through all cellCount cells of the view and calls setFrame on each with the
 * frame index it already has.
 */
package me.pou.app2.game.sadtap;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class SadTapCellRefresher implements ActionListener {
    final SadTapView view;

    SadTapCellRefresher(SadTapView v) { view = v; }

    @Override
    public void run() {
        for (int n = 0; n < view.cellCount; n++) {
            Ball c = view.cells[n];
            c.setFrame(c.frameIndex);
        }
    }
}
