/*
 * Handles the answer to the give-up dialog. On confirm it marks a copy of the game status as
 * finished and given up. When the dialog was built as a loss, it also makes the opponent the
 * winner with the room's stake. It then submits the copy through GridGameView.submitMove;
 * declining does nothing.
 */
package me.pou.app2.game.cups;

import me.pou.app2.k.callback.ToggleListener;
import me.pou.app2.game.newgame.GameStatus;

class GridGiveUpListener implements ToggleListener
{
    final GridGameView grid;
    private final boolean lose;
    
    GridGiveUpListener(final GridGameView grid, final boolean lose) {
        super();
        this.grid = grid;
        this.lose = lose;
    }
    
    @Override
    public void onToggle(final boolean confirm) {
        if (confirm) {
            final GameStatus newStatus = new GameStatus(this.grid.state);
            newStatus.gaveUp = true;
            newStatus.finished = true;
            if (this.lose) {
                newStatus.winner = ((newStatus.myPlayer == 1) ? 2 : 1);
                newStatus.stake = this.grid.roomId;
            }
            this.grid.submitMove(newStatus);
        }
    }
}
