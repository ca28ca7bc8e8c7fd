/*
 * Lists the games of one game type: the first item is always a new-game button, followed by one
 * GameInfoPanel per status in groups, in list order.
 */
package me.pou.app2.game.newgame;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.game.GameState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class GameListScreen extends ListPanel
{
    private ArrayList groups;
    private GameState game;
    
    public GameListScreen(final App app, final PetState state, final AppView view, final Widget parent, final GameState game, final ArrayList groups) {
        super(app, state, view, parent, true, game.getGameInfo().getTitle());
        this.game = game;
        this.groups = groups;
    }
    
    @Override
    protected ArrayList createItems() {
        final ArrayList items = new ArrayList();
        items.add(new NewGameButton(this, this.game));
        final Iterator iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            items.add(new GameInfoPanel(this, (GameStatus) iterator.next()));
        }
        return items;
    }
    
    @Override
    public boolean onTouch(final float x, final float y) {
        // When the screen has no parent and is not shown over a room or outside view, tapping
        // close first builds the game's controller as parent, so super.onTouch sees a non-null
        // parent.
        if (this.parent == null && this.closeButton.tryTouch(x, y, false) && !(this.view instanceof RoomView) && !(this.view instanceof OutsideView)) {
            this.parent = this.game.getGameInfo().createController(this.app, this.screen, this.view, this.game, null);
        }
        return super.onTouch(x, y);
    }
}
