/*
 * Retry action for a failed top-likes request: when run, it calls loadRecommended with the same
 * listener on the fetcher's api.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class RetryTopLikes implements ActionListener {

    final TopLikesFetcher owner;
    private final PouListCallback listener;

    RetryTopLikes(TopLikesFetcher owner, PouListCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.api.loadRecommended(listener);
    }
}
