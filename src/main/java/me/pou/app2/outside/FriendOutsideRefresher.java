package me.pou.app2.outside;

/**
 * Loads the friend's car and the two walking companions into the friend view. The right one is the
 * user's own, from gameData, not state.
 */
class FriendOutsideRefresher implements Runnable {
    final FriendOutsideView view;

    FriendOutsideRefresher(FriendOutsideView outsideView) {
        super();
        view = outsideView;
    }

    @Override
    public void run() {
        view.meter.bindFriend(view.state.plants.carData);
        view.leftBouncer.applyFace(view.state.books.selected);
        view.rightBouncer.applyFace(view.gameData.books.selected);
        // The car seats depend on the car just bound.
        if (view.mode == 5) {
            view.placeFigures();
        }
    }
}
