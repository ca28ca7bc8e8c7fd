/*
 * A free-coins row whose subtitle shows the value of getTwitterCap. A tap plays the click sound,
 * sets app.pendingCoinsRewardB and opens an external web page.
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

public class FollowTwitterItem extends ImageWithText {
    private TextLabel subtitle;

    public FollowTwitterItem(ListPanel listPanel) {
        super(listPanel, 440, 110, App.getLocalizedString(R.string.follow_us_twitter), Assets.loadBitmap("web fansite.example/fansite.example.png"), true);
        // The caption moves to the row's vertical center, and the subtitle sits 30 units below it
        // at the same x.
        this.caption.y = this.height / 2.0F;
        this.subtitle = new TextLabel(App.getLocalizedString(R.string.N_free_coins).replace("#", new StringBuilder(String.valueOf(CoinStore.getTwitterCap())).toString()), 20.0F, -16777216, 4.0F, -1, this.app.font, this.caption.getMaxWidth());
        this.subtitle.setPosition(this.caption.x, this.caption.y + (30.0F * this.unit));
    }

    @Override
    public void onTap(float f, float f2) {
        this.app.musicPlayer.play(Sounds.CLICK);
        App app = this.app;
        // The flag is true only while twitchRewards is below getTwitterCap, the same test
        // CoinShopScreen uses to list this row. It is set before the page opens.
        boolean belowCap = this.screen.coins.twitchRewards.get() < CoinStore.getTwitterCap();
        app.pendingCoinsRewardB = belowCap;
        this.app.openUrl("http://fansite.example");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.subtitle.draw(canvas);
    }
}
