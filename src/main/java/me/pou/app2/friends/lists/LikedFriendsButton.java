/*
 * Menu row that shows how many Pous the user likes, and opens that list when tapped.
 */
package me.pou.app2.friends.lists;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.k.ui.LabeledNumber;
import me.pou.app2.k.ui.ListPanel;

public class LikedFriendsButton extends LabeledNumber {
        
	PouInfo friend;
	PouInfoCallback picker;
	
    public LikedFriendsButton(ListPanel parent, PouInfo inFriend, PouInfoCallback inPicker) {
        // The number shown is the user's followerCount.
        super(parent, parent.app.getString(R.string.friends_i_like), inFriend.followerCount);
        this.friend=inFriend;
        this.picker=inPicker;
    }
    @Override
    public void onTap (float x, float y) {
    	app.musicPlayer.play(Sounds.CLICK);
        // Always fetches from offset 0. LikedFriendsListener opens the page when the data arrives.
        app.userSession.loadFavorites(friend, 0, new LikedFriendsListener(this));
    }
}
