/*
 * Final step of the phone menu's guestbook item when an account is cached. Once page 0 of visitor
 * messages arrives, it opens the guestbook screen for model.economy with those messages and the
 * total count.
 */
package me.pou.app2.outside.menu;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.guestbook.GuestbookScreen;
import me.pou.app2.guestbook.MessagesLoadedListener;
import me.pou.app2.pet3.PetState;

class GuestbookListCallback implements MessagesLoadedListener {
    final PhoneMenuItem menuItem;
    private final AppView view;
    private final App app;
    private final PetState model;

    GuestbookListCallback(PhoneMenuItem menuItem, AppView appView, App app, PetState model) {
        super();
        this.menuItem = menuItem;
        view = appView;
        this.app = app;
        this.model = model;
    }

    @Override
    public void onMessagesLoaded(ArrayList result, int totalCount) {
        view.showScene(new GuestbookScreen(app, model, view, menuItem.list, model.economy, result, totalCount, null));
    }
}
