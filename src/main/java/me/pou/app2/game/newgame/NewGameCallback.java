/*
 * Receives the chosen friend's info and asks the user session to load that friend's state for this
 * button's game, passing the result to GameSelectedCallback.
 */
package me.pou.app2.game.newgame;

import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;

class NewGameCallback implements PouInfoCallback
{
    final NewGameButton parent;
    
    NewGameCallback(final NewGameButton parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void onPouInfo(final PouInfo info) {
        this.parent.app.userSession.loadPouState(info, this.parent.game, new GameSelectedCallback(this));
    }
}
