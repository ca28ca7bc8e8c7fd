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
        // Picks star.png, starL.png, starR.png or starLR.png. L always comes before R.
        view.starButton.setImage(Assets.load("star/star" + (view.friendData.hasLeftStar ? "L" : "") + (view.friendData.hasRightStar ? "R" : "") + ".png"));
        view.friendLabel.setCaption("x" + view.friendData.starCount);
        if (view.friendData.hasLeftStar) {
            // Passes the elapsed realtime in seconds, not milliseconds.
            view.ballA.pulse(SystemClock.elapsedRealtime() / 1000.0);
        }
    }
}
