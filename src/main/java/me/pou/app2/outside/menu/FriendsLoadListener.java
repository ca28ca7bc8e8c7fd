/*
 * Deferred step of the phone menu's friends item: once the account is loaded, it opens the friend
 * list for that account. It uses the same list, flag and null arguments that PhoneMenuItem passes
 * when the account is already cached.
 */
package me.pou.app2.outside.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.friends.FriendListScreen;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;
import me.pou.app2.pet3.PetState;

class FriendsLoadListener implements AccountListener {
    final PhoneMenuItem menuItem;
    private final AppView view;
    private final App app;
    private final PetState model;

    FriendsLoadListener(PhoneMenuItem menuItem, AppView appView, App app, PetState model) {
        super();
        this.menuItem = menuItem;
        view = appView;
        this.app = app;
        this.model = model;
    }

    @Override
    public void onAccountLoaded(AccountInfo accountInfo) {
        view.showScene(new FriendListScreen(app, model, view, menuItem.list, accountInfo, false, null));
    }
}
