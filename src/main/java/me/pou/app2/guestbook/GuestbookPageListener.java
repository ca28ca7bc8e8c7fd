/*
 * Appends a further page of messages to an open GuestbookScreen. It then either records the next
 * page or, when none is left, drops the trailing load-more row, and finally clears the screen's
 * loading flag.
 */
package me.pou.app2.guestbook;

import java.util.ArrayList;

import me.pou.app2.k.ui.ListPanel;

class GuestbookPageListener implements MessagesLoadedListener {
    final GuestbookScreen screen;
    private final ListPanel parent;

    GuestbookPageListener(GuestbookScreen guestbook, ListPanel list) {
        screen = guestbook;
        parent = list;
    }

    @Override
    public void onMessagesLoaded(ArrayList messages, int nextPage) {
        for (MessageRef msg : (ArrayList<MessageRef>) messages) {
            MessageItem msgItem = new MessageItem(parent, msg, screen.viewer);
            // Inserting at count - 1 puts each message just before the last row, the load-more
            // item, so rows keep their arrival order above it.
            screen.insertItem(msgItem, screen.count - 1);
        }

        if (nextPage > 0) {
            screen.page = nextPage;
        } else {
            screen.removeItem(screen.count - 1);
        }
        // Cleared last, so the next load-more tap can start a new request.
        screen.loading = false;
    }
}
