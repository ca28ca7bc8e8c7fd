/*
 * Row offered on another user's guestbook. When tapped, it opens a MessageSelectScreen for that
 * user with the current list as its parent, so a sent message can be added back to this guestbook.
 */
package me.pou.app2.guestbook;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class NewMessageItem extends ImageWithText {
    private PouInfo user;

    public NewMessageItem(ListPanel list, PouInfo who) {
        super(list, 440, 100, App.getLocalizedString(R.string.new_message), Assets.loadBitmap("dialog/plus.png"), true);
        user = who;
    }

    @Override
    public void onTap(float gx, float gy) {
        this.app.musicPlayer.play(Sounds.CLICK);
        MessageSelectScreen screen = new MessageSelectScreen(this.app, this.screen, this.view, this.list, user);
        this.view.showScene(screen);
    }
}
