/*
 * Receives the loaded guestbook messages for the friend shown in a FriendOutsideView and opens the
 * guestbook screen for that friend's data, passing the messages and the total count on.
 */
package me.pou.app2.outside;

import java.util.ArrayList;

import me.pou.app2.AppView;
import me.pou.app2.guestbook.GuestbookScreen;
import me.pou.app2.guestbook.MessagesLoadedListener;

class FriendOutsideOpener implements MessagesLoadedListener {
    final FriendOutsideView view;
    private final AppView appView;

    FriendOutsideOpener(FriendOutsideView outsideView, AppView appView) {
        super();
        view = outsideView;
        this.appView = appView;
    }

    @Override
    public void onMessagesLoaded(ArrayList result, int totalCount) {
        view.showScene(new GuestbookScreen(view.app, view.state, appView, null, view.friendData, result, totalCount, null));
    }
}
