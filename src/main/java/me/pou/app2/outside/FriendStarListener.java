/*
 * Refreshes a friend view's star button and like counter; when the friend is locked it also calls
 * ballA.tryShout with the current uptime in seconds.
 */
package me.pou.app2.outside;

import android.os.SystemClock;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ActionListener;

class FriendStarListener implements ActionListener {
    final FriendOutsideView view;

    FriendStarListener(FriendOutsideView outsideView) {
        super();
        view = outsideView;
    }

    @Override
    public void run() {
        // Suffixes stack: a locked, published friend gets starLR.png, and one that is neither gets
        // star.png.
        view.starButton.setBitmap(Assets.loadBitmap("star/star" + (view.friendData.locked ? "L" : "") + (view.friendData.published ? "R" : "") + ".png"));
        view.friendLabel.setText("x" + view.friendData.likeCount);
        if (view.friendData.locked) {
            view.ballA.tryShout(SystemClock.elapsedRealtime() / 1000.0);
        }
    }
}
