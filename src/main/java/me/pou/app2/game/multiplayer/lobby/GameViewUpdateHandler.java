/*
 * On a server message, starts the joined game. owner.view is cast to GameView, so the lobby's view
 * must be a GameView, and the message body is passed on with the game, host and player list.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.game2.GameView;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class GameViewUpdateHandler implements ResponseListener
{
    final LobbyScreen owner;

    GameViewUpdateHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onMessage(Page page, JSONObject data)
    {
        ((GameView) owner.view).startJoined(owner.game, owner.host,
                owner.players, data);
    }
}
