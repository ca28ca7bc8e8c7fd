/*
 * When a match result arrives, replaces the grid view's scene with a GameListScreen for the
 * configured game, built from the delivered list and reached through the owning GridMoveAction's
 * grid; status, rank and total go unused.
 */
package me.pou.app2.game.cups;

import java.util.ArrayList;

import me.pou.app2.game.newgame.GameListScreen;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameStatus;

class CupsOwnerListener implements GameMatchListener {
    final GridMoveAction owner;
    private final GameStatus config;

    CupsOwnerListener(GridMoveAction owner, GameStatus config) {
        this.owner = owner;
        this.config = config;
    }
    @Override
    public void onMatch(ArrayList list, int status, int rank, int total) {
        owner.grid.view.showScene(new GameListScreen(owner.grid.app, owner.grid.screen, owner.grid.view, null, config.game, list));
    }
}
