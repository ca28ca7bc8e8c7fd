/*
 * Re-applies each grid cell's, the shooter's and the queued bubble's current frame, recolors the
 * aim line to the shooter's color, and rescales and lifts the coin icon.
 */
package me.pou.app2.game.starpopper;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class BoardListener implements ActionListener {
    final StarPopperView view;
    BoardListener(StarPopperView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (int i = 0; i < view.rowCount; i++) {
            int j = i * view.columnCount;
            // Steps by two from rowOffset so only the populated staggered cells are touched.
            for (int k = view.rowOffset(i); k < view.columnCount; k += 2) {
                Ball b = view.cells[j + k];
                b.setFrame(b.frameIndex);
            }
        }

        view.shooter.setFrame(view.shooter.frameIndex);
        view.nextBubble.setFrame(view.nextBubble.frameIndex);
        view.linePaint.setColor(0x68000000 + view.board.frameIds[view.shooter.frameIndex]);
        view.board.coinIcon.setScale(0.5F, 0.5F);
        view.board.coinIcon.y -= 7F * view.scale;
    }
}
