/*
 * Action run after a GameInfoPanel tap is accepted; it shows the mini game built from the panel's
 * status, list and screen.
 */
package me.pou.app2.game.newgame;

import me.pou.app2.k.callback.ActionListener;

class GameStartHandler implements ActionListener
{
    final GameInfoPanel panel;
    
    GameStartHandler(final GameInfoPanel parent) {
        super();
        this.panel = parent;
    }
    
    @Override
    public void run() {
        this.panel.app.currentView.showScene(this.panel.status.game.getGameInfo().createMiniGame(this.panel.app, this.panel.screen, this.panel.view, this.panel.list, this.panel.status));
    }
}
