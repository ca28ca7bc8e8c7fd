/*
 * Retry action that FetchMessagesTask gives to the server error handler. When run, it calls the
 * client's loadVisitorsPage with the original PouInfo, since cursor and listener, all kept from
 * the failed task.
 */
package me.pou.app2.server;

import me.pou.app2.guestbook.MessagesLoadedListener;

class RetryFetchMessagesAction implements me.pou.app2.k.callback.ActionListener {
    final FetchMessagesTask owner;
    private final PouInfo account;
    private final int since;
    private final MessagesLoadedListener listener;

    RetryFetchMessagesAction(FetchMessagesTask owner, PouInfo account, int since, MessagesLoadedListener listener) {
        this.owner = owner;
        this.account = account;
        this.since = since;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.server.loadVisitorsPage(this.account, this.since, this.listener);
    }
}
