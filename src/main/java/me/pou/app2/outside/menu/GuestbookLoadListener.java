/*
 * First of two callbacks for the guestbook item when no account is cached: once the account loads,
 * it requests page 0 of visitor messages for it. GuestbookOpener then opens the screen, reaching
 * the menu item through this listener.
 */
package me.pou.app2.outside.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;
import me.pou.app2.pet3.PetState;

class GuestbookLoadListener implements AccountListener {
    final PhoneMenuItem menuItem;
    private final App app;
    private final AppView view;
    private final PetState model;

    GuestbookLoadListener(PhoneMenuItem menuItem, App app, AppView appView, PetState model) {
        super();
        this.menuItem = menuItem;
        this.app = app;
        view = appView;
        this.model = model;
    }

    @Override
    public void onAccountLoaded(AccountInfo accountInfo) {
        app.userSession.loadVisitorsPage(accountInfo, 0, new GuestbookOpener(this, view, app, model, accountInfo));
    }
}
