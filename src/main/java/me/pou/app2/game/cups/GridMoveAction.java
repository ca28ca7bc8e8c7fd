/*
 * Runs after a submitted move is accepted. A win adds the room to the game's combo and the coin
 * rewards, refreshes the coin label and counts a win. A finished game then opens the game's
 * controller with a session holding the result text and, for a win, the room id. An unfinished
 * game clears the scene and loads the game's history with a CupsOwnerListener.
 */
package me.pou.app2.game.cups;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.game2.GameSession;
import me.pou.app2.game.newgame.GameStatus;

class GridMoveAction implements ActionListener
{
    final GridGameView grid;
    private final GameStatus state;
    
    GridMoveAction(final GridGameView grid, final GameStatus status) {
        super();
        this.grid = grid;
        this.state = status;
    }
    
    @Override
    public void run() {
        if (this.state.isWon()) {
            this.grid.state.game.combo.add(this.grid.roomId);
            this.grid.screen.coins.twitterRewards.add(this.grid.roomId);
            this.grid.view.updateCoinLabel();
            this.grid.state.game.wins.increment();
        }
        if (this.state.finished) {
            final boolean won = this.state.isWon();
            this.grid.view.showScene(this.state.game.getGameInfo().createController(this.grid.app, this.grid.screen, this.grid.view, this.state.game, new GameSession(won, this.state.getStatusText(), 0, won ? this.grid.roomId : 0)));
        }
        else {
            this.grid.view.clearScene();
            this.grid.app.userSession.loadHistory(this.state.game, 1, new CupsOwnerListener(this, this.state));
        }
    }
}
