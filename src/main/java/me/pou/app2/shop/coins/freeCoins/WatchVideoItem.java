/*
 * A free-coins row whose subtitle shows the value of getVideoCap. When tapped, it either calls
 * postSync or shows the no_videos_to_watch message.
 */
package me.pou.app2.shop.coins.freeCoins;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.coins.CoinStore;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.Assets;

public class WatchVideoItem extends ImageWithText {
    private TextLabel subtitle;

    public WatchVideoItem(ListPanel listPanel) {
        super(listPanel, 440, 110, App.getLocalizedString(R.string.watch_short_video), Assets.loadBitmap("icons/video.png"), true);
        this.caption.y = this.height / 2.0F;
        this.subtitle = new TextLabel(App.getLocalizedString(R.string.N_free_coins).replace("#", new StringBuilder(String.valueOf(CoinStore.getVideoCap())).toString()), 20.0F, -16777216, 4.0F, -1, this.app.font, this.caption.getMaxWidth());
        this.subtitle.setPosition(this.caption.x, this.caption.y + (30.0F * this.unit));
    }

    @Override
    public void onTap(float f, float f2) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // isReady is checked again at tap time, because CoinShopScreen checked it only when the
        // list was built. If it has become false, an info dialog with no title shows
        // no_videos_to_watch.
        if (this.app.isReady()) {
            this.app.postSync();
        } else {
            this.app.showInfoDialog((String) null, App.getLocalizedString(R.string.no_videos_to_watch));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.subtitle.draw(canvas);
    }
}
