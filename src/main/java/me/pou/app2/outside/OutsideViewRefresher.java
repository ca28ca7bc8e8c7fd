package me.pou.app2.outside;

class OutsideViewRefresher implements Runnable {
    final OutsideView view;

    OutsideViewRefresher(OutsideView outsideView) {
        super();
        view = outsideView;
    }

    @Override
    public void run() {
        view.walkView.setValue(view.state.plants.items);
        view.pathWalker.setValue(view.state.books.items);
        // Mode 5 also resets the walker after the counts update.
        if (view.mode == 5) {
            view.resetWalker();
        }
    }
}
