/*
 * A list panel titled with the game's name. createItems fills it with, in this order, the entries
 * for creating a game, joining one and getting help.
 */
package me.pou.app2.game.multiplayer.lobby;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.multiplayer.lobby2.JoinGameButton;
import me.pou.app2.pet3.PetState;

public class MultiplayerRoomScreen extends ListPanel
{
    private NetworkGame game;

    public MultiplayerRoomScreen(App app, PetState pet, AppView view, Widget parent, NetworkGame game)
    {
        super(app, pet, view, parent, true, "Pou vs Pou");

        // The game is kept only so createItems can pass it to the create and join buttons.
        this.game = game;
    }

    @Override
    protected ArrayList createItems()
    {
        ArrayList items = new ArrayList();
        items.add(new CreateGameButton(this, game));
        items.add(new JoinGameButton(this, game));
        items.add(new HelpButton(this));
        return items;
    }
}
