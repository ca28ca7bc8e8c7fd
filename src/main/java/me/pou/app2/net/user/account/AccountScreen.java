/*
 * Settings list for one account. It builds rows for nickname, email, an optional password, save
 * and logout, and all of them share the same AccountInfo object. It also asks for a new password
 * whenever the account has none.
 */
package me.pou.app2.net.user.account;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.pet3.PetState;

public class AccountScreen extends ListPanel {

    AccountInfo account;

    public AccountScreen(App app, PetState state, AppView listener, Widget prev, AccountInfo account) {
        super(app, state, listener, prev, true, app.getString(R.string.account));
        this.account = account;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList result = new ArrayList();

        result.add(new NicknameRow(this, account));
        result.add(new EmailRow(this, account));
        // The password row is at index 2 only when hasPassword is set; EmailSavedCallback later
        // inserts one at that same index.
        if (account.hasPassword) {
            result.add(new PasswordRow(this, account));
        }
        result.add(new SaveRow(this));
        result.add(new LogoutRow(this, account));

        return result;
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // This is checked on each invalidate, so the prompt reappears until EmailSavedCallback
        // sets hasPassword.
        if (!account.hasPassword) {
            app.showPasswordNewDialog(new EmailEditListener(this, this));
        }
    }
}
