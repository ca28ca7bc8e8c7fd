/*
 * Receives the first page of a user's messages and opens a GuestbookScreen seeded with them and
 * the next page number, reusing the menu item's app, state, view, list, user and viewer.
 */
package me.pou.app2.guestbook;

import java.util.ArrayList;

class OpenGuestbookListener implements MessagesLoadedListener {
    final GuestbookMenuItem item;

    OpenGuestbookListener(GuestbookMenuItem menuItem) {
        item = menuItem;
    }

    @Override
    public void onMessagesLoaded(ArrayList messages, int nextPage) {
        GuestbookScreen guestbook = new GuestbookScreen(
                item.app, item.screen, item.view, item.list, item.user, messages, nextPage, item.viewer);
        item.view.showScene(guestbook);
    }
}
