/*
 * Displays the history requested by StartCallback as a GameListScreen for the configured game,
 * built from the delivered list via the owning GridGameView; status, rank and total are ignored.
 */
package me.pou.app2.game.cups;

import java.util.ArrayList;

import me.pou.app2.game.newgame.GameListScreen;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameStatus;

class ShowCallback implements GameMatchListener {
    final StartCallback owner;
    private final GameStatus config;

    ShowCallback(StartCallback owner, GameStatus config) {
        this.owner = owner;
        this.config = config;
    }
    @Override
    public void onMatch(ArrayList list, int status, int rank, int total) {
        owner.owner.view.showScene(new GameListScreen(owner.owner.app, owner.owner.screen, owner.owner.view, null, config.game, list));
    }
}
