/*
 * Retry action for a failed likers request, handed to handleServerError. It keeps the user, offset
 * and listener and, when run, calls loadFriends with them on the fetcher's api.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class RetryLikers implements ActionListener {

    final LikersFetcher owner;
    private final PouInfo user;
    private final int offset;
    private final PouListCallback listener;

    RetryLikers(LikersFetcher owner, PouInfo user, int offset, PouListCallback listener) {
        this.owner = owner;
        this.user = user;
        this.offset = offset;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.api.loadFriends(user, offset, listener);
    }
}
