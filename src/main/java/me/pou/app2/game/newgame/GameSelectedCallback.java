/*
 * Final step of starting a game with a friend: once the state is loaded, it shows the mini game
 * and adds its panel at index 1, just below the new-game button at index 0.
 */
package me.pou.app2.game.newgame;

class GameSelectedCallback implements GameResultListener
{
    final NewGameCallback parent;
    
    GameSelectedCallback(final NewGameCallback parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void onResult(final GameStatus status) {
        this.parent.parent.app.currentView.showScene(this.parent.parent.game.getGameInfo().createMiniGame(this.parent.parent.app, this.parent.parent.screen, this.parent.parent.view, this.parent.parent.list, status));
        this.parent.parent.list.insertItem(new GameInfoPanel(this.parent.parent.list, status), 1);
    }
}
