/*
 * Thread that logs in with an email and a password. On success it installs any game state the
 * server sends back, builds the account from the response and starts a due sync. On failure it
 * sends two known error types to follow-up dialogs. The new PetState must replace userState before
 * the account is attached to it.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class LoginTask extends Thread {

    final ApiClient api;
    private final String email;
    private final String password;
    private final ActionListener callback;

    LoginTask(ApiClient api, String email, String password, ActionListener callback) {
        this.api = api;
        this.email = email;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Both values are URL-encoded, and the password goes through Assets.hash
            // before encoding.
            HttpPost post = api.buildPost("site/login?e=" + URLEncoder.encode(email)
                    + "&p=" + URLEncoder.encode(Assets.hash(password)));
            String s = api.execute(post, false);
            JSONObject jobj = new JSONObject(s);

            if (jobj.optBoolean("success")) {
                api.app.setLoadingDialog(true);

                // Apply the saved game state sent with the login response, if any
                String space = jobj.optString("state");
                // optString gives an empty string when state is absent, so such a reply keeps the
                // current userState and only the account is updated.
                if (!space.equals("")) {
                    int state_version = jobj.optInt("version");
                    int state_revision = jobj.optInt("revision");

                    PetState state = new PetState(false);
                    // The literal reset starts a new game instead of loading saved data, and no
                    // time is advanced for it.
                    if (space.equals("reset")) {
                        state.initNewGame();
                    } else {
                        // A failed load clears the session, the account, the economy link and the
                        // nickname, hides the loading dialog and returns, so no account is built.
                        if (!state.load(space, state_version, state_revision)) {
                            api.session = "";
                            api.account = null;
                            api.app.userState.economy = null;
                            api.app.nickname = "";
                            api.app.setLoadingDialog(false);
                            api.app.showUpdateDialog(4, false);
                            return;
                        }
                        // Brings the loaded pet up to now, passing the clock in seconds as a
                        // double: 1,234 ms becomes 1.234.
                        state.advanceTime(System.currentTimeMillis() / 1000.0);
                    }

                    // The state is swapped in only once it is ready, and checkOwnedItems, the
                    // state message and inventory.refresh then run against it.
                    api.app.userState = state;
                    api.app.checkOwnedItems();
                    api.app.sendStateCallbackMessage(state.getMoodState(), state, null);
                    api.inventory.refresh();
                }

                api.app.setLoadingDialog(false);

                // The email is the one typed in, not a response field; missing numbers become 0,
                // and a missing hP becomes false.
                api.account = new AccountInfo(jobj.optInt("i"), email, jobj.optBoolean("hP"),
                        jobj.optString("n"), jobj.optString("t"), jobj.optInt("nF"), jobj.optInt("nL"));
                // Assigned after any state replacement above, so the account is attached to the
                // state now in use.
                api.app.userState.economy = api.account;
                api.app.nickname = api.account.name;
                api.app.syncIfDue();

                api.handleNotifications(jobj.optJSONArray("unclaimedNotifications"));
            } else {
                JSONObject error = jobj.optJSONObject("error");
                // Type checks run only when handleServerError returns false; other types and
                // replies with no error object show no dialog.
                if (error != null && !api.handleServerError(error, false, true, callback)) {
                    String type = error.optString("type");
                    if (type.equals("EmailNotRegistered")) {
                        api.app.showEmailChangeDialog(new ForwardingCallback(this, callback), email);
                    } else if (type.equals("IncorrectUserCredentials")) {
                        api.app.showPasswordDialog(1,
                                new TokenCallback(this, email, callback),
                                email, false, true);
                    }
                }
            }
        } catch (Exception e) {
           api.handleError(e, false);
        }
    }
}
