/*
 * Rebinds the outside view's car from the state's car data and the walker's face from the selected
 * book, resetting the walker only in mode 5.
 */
package me.pou.app2.outside;

class OutsideViewRefresher implements Runnable {
    final OutsideView view;

    OutsideViewRefresher(OutsideView outsideView) {
        super();
        view = outsideView;
    }

    @Override
    public void run() {
        view.g_scene.bindFriend(view.state.plants.carData);
        view.pathWalker.applyFace(view.state.books.selected);
        if (view.mode == 5) {
            view.resetWalker();
        }
    }
}
