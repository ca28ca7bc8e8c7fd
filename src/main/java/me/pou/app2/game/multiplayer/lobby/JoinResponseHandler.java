/*
 * Interprets the server's reply to a join request. The reply's boolean flags are tested one after
 * another, and the first true one decides the outcome. Most failures show a localized message
 * through messageBox. A password demand opens an input dialog whose PasswordCallback resends the
 * same joinData. Success fills in the local player and the other players and hands the list to
 * roomListener.
 */
package me.pou.app2.game.multiplayer.lobby;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.StringListener;
import me.pou.app2.game.multiplayer.GameListCallback;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONArray;
import org.json.JSONObject;

class JoinResponseHandler implements ResponseListener
{
    private final StringListener messageBox;
    private final NetworkGame gameFactory;
    private final GameListCallback roomListener;
    private final JSONObject joinData;

    JoinResponseHandler(StringListener messageBox, NetworkGame gameFactory,
                        GameListCallback roomListener, JSONObject joinData)
    {
        this.messageBox = messageBox;
        this.gameFactory = gameFactory;
        this.roomListener = roomListener;
        this.joinData = joinData;
    }

    @Override
    public void onMessage(Page page, JSONObject data)
    {
        // Flags are checked in this fixed order, so a reply that carries both "wG" and "ok" is
        // treated as a failure.
        if (data.optBoolean("wG"))
        {
            messageBox.onText(App.getLocalizedString(R.string.cannot_connect_game));
        }
        else if (data.optBoolean("dGV")
                || data.optBoolean("bPD"))
        {
            messageBox.onText(App.getLocalizedString(R.string.diff_game_versions));
        }
        else if (data.optBoolean("gS"))
        {
            messageBox.onText(App.getLocalizedString(R.string.game_already_started));
        }
        else if (data.optBoolean("wP"))
        {
            // The loading dialog is closed before the password prompt opens. The entered text is
            // sent through the same page that delivered this reply.
            App.getInstance().setLoadingDialog(false);
            App.getInstance().showInputDialog(App.getLocalizedString(R.string.enter_game_password), null, false,
                    "", true, new PasswordCallback(this, joinData, page));
        }
        else if (data.optBoolean("gF"))
        {
            messageBox.onText(App.getLocalizedString(R.string.game_full));
        }
        else if (data.optBoolean("ok"))
        {
            JSONObject gameData = data.optJSONObject("mD");

            // The local data under "mD" must pass page.isValid. The page itself is then the local
            // NetworkPlayer, and its tertiary takes "mNW", the number PlayerSlotView shows as
            // wins.
            if (page.isValid(gameData))
            {
                page.setData(gameData);

                NetworkPlayer me = (NetworkPlayer) page;

                me.tertiary.set(data.optInt("mNW"));

                ArrayList players = new ArrayList();

                // If the "oS" array is missing, roomListener receives an empty player list.
                JSONArray Os = data.optJSONArray("oS");

                if (Os != null)
                {
                    int length = Os.length();

                    for (int i = 0; i < length; i++)
                    {
                        JSONObject o = Os.optJSONObject(i);
                        // Each entry gives id "i", name "n" and data "d", and gameFactory.send
                        // builds the player from them; tertiary then comes from "nW". Example:
                        // {"i":2,"n":"A","d":{},"nW":1} yields a player with tertiary 1.
                        NetworkPlayer p = (NetworkPlayer) gameFactory.send(o.optInt("i"),
                                o.optString("n"),
                                o.optJSONObject("d"),
                                false);
                        p.tertiary.set(o.optInt("nW"));
                        players.add(p);
                    }
                }

                roomListener.onResult(data.optString("gT"), players);
            }
            else
            {
                // Invalid local data: an empty JSON object is sent with OPCODE_LEAVE before the
                // version-mismatch message is shown.
                page.connection.send(LobbyScreen.OPCODE_LEAVE, new JSONObject().toString());

                messageBox.onText(App.getLocalizedString(R.string.diff_game_versions));
            }
        }
        else
        {
            messageBox.onText(App.getLocalizedString(R.string.diff_game_versions));
        }
    }
}
