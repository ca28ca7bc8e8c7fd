package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.StringFilter;
import me.pou.app2.page.Page;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retries the join with the entered password. It is encoded by Assets.hash and stored under "p"
 * in the shared joinData, so each attempt overwrites the one before.
 */
class PasswordCallback implements StringFilter
{
    private final JSONObject joinData;
    private final Page connection;
    final JoinResponseHandler parent;

    PasswordCallback(JoinResponseHandler parent, JSONObject joinData, Page connection)
    {
        this.parent = parent;
        this.joinData = joinData;
        this.connection = connection;
    }

    @Override
    public boolean accept(String s)
    {
        try
        {
            joinData.put("p", Assets.hash(s));

            connection.connection.send(LobbyScreen.OPCODE_JOIN, joinData.toString());
        }
        catch (JSONException e)
        {}
        return true;
    }
}
