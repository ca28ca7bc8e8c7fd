/*
 * Passes the message's "pI" value to the lobby's removePlayer. If the key is absent, optInt falls
 * back to 0 and that value is used instead.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class TurnChangeHandler implements ResponseListener
{
    final LobbyScreen owner;

    TurnChangeHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }
    
    @Override
    public void onMessage(Page page, JSONObject data)
    {
        owner.removePlayer(data.optInt("pI"));
    }
}
