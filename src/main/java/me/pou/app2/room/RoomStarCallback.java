/*
 * Passed to setFavorite by FriendRoomView. run() reloads the star icon from player.locked and
 * player.published (locked alone gives star/starL.png), shows likeCount prefixed by x, and makes
 * roomCharacter shout when locked.
 */
package me.pou.app2.room;

import android.os.SystemClock;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ActionListener;

class RoomStarCallback implements ActionListener
{
    final FriendRoomView roomView;
    
    RoomStarCallback(FriendRoomView friendRoomView) {
        this.roomView = friendRoomView;
    }
    
    @Override
    public void run() {
        this.roomView.starButton.setBitmap(Assets.loadBitmap("star/star" + (this.roomView.player.locked ? "L" : "") + (this.roomView.player.published ? "R" : "") + ".png"));
        this.roomView.idLabel.setText(new StringBuilder().append("x").append(this.roomView.player.likeCount).toString());
        if (this.roomView.player.locked) {
            this.roomView.roomCharacter.tryShout(SystemClock.elapsedRealtime() / 1000.0);
        }
    }
}
