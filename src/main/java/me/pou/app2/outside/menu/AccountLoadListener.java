/*
 * Deferred step of the phone menu's account item: once the account is loaded, it opens the account
 * screen for it. It hands over the menu item's list, the same one the direct path passes.
 */
package me.pou.app2.outside.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;
import me.pou.app2.net.user.account.AccountScreen;
import me.pou.app2.pet3.PetState;

class AccountLoadListener implements AccountListener {
    final PhoneMenuItem menuItem;
    private final AppView view;
    private final App app;
    private final PetState model;

    AccountLoadListener(PhoneMenuItem menuItem, AppView appView, App app, PetState model) {
        super();
        this.menuItem = menuItem;
        view = appView;
        this.app = app;
        this.model = model;
    }

    @Override
    public void onAccountLoaded(AccountInfo accountInfo) {
        view.showScene(new AccountScreen(app, model, view, menuItem.list, accountInfo));
    }
}
