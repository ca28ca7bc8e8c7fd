/*
 * Menu row that opens the list of Pous who visited the given user. It keeps the user and picker
 * for the listener that builds the page.
 */
package me.pou.app2.friends.lists;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class VisitorsButton extends ImageWithText {
        
	PouInfo friend;
	PouInfoCallback picker;
	
    public VisitorsButton(ListPanel parent, PouInfo inFriend, PouInfoCallback inPicker) {
        super(parent, 440, 100, parent.app.getString(R.string.visitors), Assets.loadBitmap("icons/home.png"), true);
        this.friend=inFriend;
        this.picker=inPicker;
    }
    @Override
    public void onTap (float x, float y) {
    	app.musicPlayer.play(Sounds.CLICK);
        // Starts from offset 0. VisitorsListener builds the page from the first batch.
        app.userSession.loadVisitors(friend, 0, new VisitorsListener(this));
    }
}
