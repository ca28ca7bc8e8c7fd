/*
 * Second callback of the uncached guestbook path. It keeps the account loaded in the first step
 * and, when that account's messages arrive, opens its guestbook screen with them and the total
 * count.
 */
package me.pou.app2.outside.menu;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.guestbook.GuestbookScreen;
import me.pou.app2.guestbook.MessagesLoadedListener;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.pet3.PetState;

class GuestbookOpener implements MessagesLoadedListener {
    /**
     * Held only to reach the menu item's list, which the first callback stored.
     */
    final GuestbookLoadListener parentListener;
    private final AppView view;
    private final App app;
    private final PetState model;
    private final AccountInfo item;

    GuestbookOpener(GuestbookLoadListener listener, AppView appView, App app, PetState model, AccountInfo item) {
        super();
        parentListener = listener;
        view = appView;
        this.app = app;
        this.model = model;
        this.item = item;
    }

    @Override
    public void onMessagesLoaded(ArrayList result, int totalCount) {
        view.showScene(new GuestbookScreen(app, model, view, parentListener.menuItem.list, item, result, totalCount, null));
    }
}
