package me.pou.app2.game.cups;

import java.util.ArrayList;

import me.pou.app2.game.newgame.GameListScreen;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameStatus;

/**
 * Opens the score list screen for config.game once the scores have loaded.
 */
class CupsOwnerListener implements GameMatchListener {
    final GridMoveAction owner;
    private final GameStatus config;

    CupsOwnerListener(GridMoveAction owner, GameStatus config) {
        this.owner = owner;
        this.config = config;
    }
    @Override
    public void onLoaded(ArrayList list, int status, int rank, int total) {
        owner.view.host.show(new GameListScreen(owner.view.app, owner.view.petState, owner.view.host, null, config.game, list));
    }
}
