/*
 * Ball frame refresh: when invoked as the BallTheme callback, run has every cell of the view
 * re-apply its current frame index.
 */
package me.pou.app2.game.colormatch;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.game2.Ball;

class BoardListener implements ActionListener {
    final ColorMatchView view;

    BoardListener(ColorMatchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (int i = 0; i < view.cellTotal; i++) {
            Ball cell = view.cells[i];
            cell.setFrame(cell.frameIndex);
        }
    }
}
