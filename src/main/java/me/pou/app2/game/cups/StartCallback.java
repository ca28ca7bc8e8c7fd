/*
 * Handles a toggle on the grid game view: on clears the scene and requests the game's history,
 * which ShowCallback then shows; off recomputes the visible range and clears the over flag.
 */
package me.pou.app2.game.cups;

import me.pou.app2.k.callback.ToggleListener;
import me.pou.app2.game.newgame.GameStatus;

class StartCallback implements ToggleListener {
    final GridGameView owner;
    private final GameStatus config;

    StartCallback(GridGameView owner, GameStatus config) {
        this.owner = owner;
        this.config = config;
    }
    @Override
    public void onToggle(boolean on) {
        if (on) {
            this.owner.view.clearScene();
            this.owner.app.userSession.loadHistory(this.config.game, 1, new ShowCallback(this, config));
            return;
        }
        this.owner.updateVisibleRange();
        this.owner.over = false;
    }
}
