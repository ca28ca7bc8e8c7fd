/*
 * Holds static session state: the current session id, a random fallback player name and an
 * increasing id counter. It also wires the login handlers onto a page connection.
 */
package me.pou.app2.session;

import me.pou.app2.App;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.k.callback.ActionListener;

public class SessionManager {

    public static int sessionId;

    private static int idCounter = 0;

    private static String playerName;

    public static String getPlayerName() {
        String n = App.getInstance().nickname;

        // Without a nickname, use a random name that stays the same for this run
        if (n.equals("")) {
            if (playerName == null)
                playerName = "Pou " + ((int) (Math.random() * 1000));
            return playerName;
        }

        return n;
    }

    public static void bindHandlers(Page page, PageCallback listener, ActionListener callback) {
        page.connection.registerHandler(211, new LoginResponseHandler(callback, listener));
        page.connection.onClosed = new ErrorCallback(callback);
    }

    public static int nextId() {
        // Math.random() * 5 truncates to 0 through 4, so each call adds 1 to 5 and ids strictly
        // increase; from 0, the first id is between 1 and 5.
        idCounter += 1 + (int) (Math.random() * 5);
        return idCounter;
    }
}
