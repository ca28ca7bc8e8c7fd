/*
 * Menu row that opens a user's guestbook. A tap requests page 0 of that user's messages, and once
 * they arrive OpenGuestbookListener builds and shows a GuestbookScreen, carrying this row's user
 * and viewer along.
 */
package me.pou.app2.guestbook;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

/** Menu item that opens a user's guestbook. */
public class GuestbookMenuItem extends ImageWithText {
    PouInfo user;
    /**
     * Optional picker passed on to the guestbook. When it is set, tapping a message hands its
     * sender here instead of opening their feed, and the new-message row is left out.
     */
    PouInfoCallback viewer;

    public GuestbookMenuItem(ListPanel list, PouInfo who, PouInfoCallback other) {
        super(list, 440, 100, App.getLocalizedString(R.string.guestbook), Assets.loadBitmap("icons/guestbook.png"), true);
        user = who;
        viewer = other;
    }

    /// Loads the first page of messages, then opens the guestbook.
    @Override
    public void onTap(float gx, float gy) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.app.userSession.loadVisitorsPage(user, 0, new OpenGuestbookListener(this));
    }
}
