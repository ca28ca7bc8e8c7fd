package me.pou.app2.outside;

/**
 * Copies the current item counts into the friend view's widgets. The right bouncer reads gameData,
 * not state.
 */
class FriendOutsideRefresher implements Runnable {
    final FriendOutsideView view;

    FriendOutsideRefresher(FriendOutsideView outsideView) {
        super();
        view = outsideView;
    }

    @Override
    public void run() {
        view.meter.setValue(view.state.plants.items);
        view.leftBouncer.setValue(view.state.books.items);
        view.rightBouncer.setValue(view.gameData.books.items);
    }
}
