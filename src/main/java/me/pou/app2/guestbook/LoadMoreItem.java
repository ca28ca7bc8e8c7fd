/*
 * Last row of a guestbook, which fetches the next page when tapped. It must sit inside a
 * GuestbookScreen, because onTap casts its list to that type.
 */
package me.pou.app2.guestbook;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class LoadMoreItem extends TextBlock {
    public LoadMoreItem(ListPanel list) {
        super(list, 440, 100, App.getLocalizedString(R.string.load_more), true);
    }

    @Override
    public void onTap(float gx, float gy) {
        this.app.musicPlayer.play(Sounds.CLICK);
        ((GuestbookScreen) list).updateVisibleRange();
    }
}
