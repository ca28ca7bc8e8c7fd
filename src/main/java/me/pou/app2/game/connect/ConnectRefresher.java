/*
 * Action that reloads the shared cell palette from the view's theme and reapplies each ball's
 * frame, so stroke colours follow the new palette.
 */
package me.pou.app2.game.connect;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class ConnectRefresher implements ActionListener
{
    final ConnectView view;
    
    ConnectRefresher(final ConnectView parent) {
        super();
        this.view = parent;
    }
    
    @Override
    public void run() {
        // The palette is assigned first because setFrame reads it; balls whose frameIndex is -1 or
        // less are skipped.
        ConnectCell.colors = this.view.theme.frameIds;
        for (int i = 0; i < this.view.ballCount; ++i) {
            final Ball ball = this.view.balls[i];
            if (ball.frameIndex > -1) {
                ball.setFrame(ball.frameIndex);
            }
        }
    }
}
