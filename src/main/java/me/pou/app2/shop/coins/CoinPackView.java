/*
 * Draws one coin-pack row in a ListPanel and turns a tap on its buy button into the pack's
 * purchase flow. The constructor lays out every sprite once from the pack's fields, scaled by
 * unit. update only advances the button fade, and draw paints the parts in a fixed order.
 */
package me.pou.app2.shop.coins;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.shop.ShopItemList;

public class CoinPackView extends Item {
    CoinPack pack;
    CoinSelectListener listener;
    private Sprite icon;
    private TextLabel priceLabel;
    private TextLabel bonusLabel;
    private TextBox buyButton;
    private TextLabel countLabel;
    private Sprite currencyS;

    public CoinPackView(ListPanel listPanel, CoinPack coinPack, CoinSelectListener coinSelectListener) {
        super(listPanel, 440.0F, 110.0F);
        this.pack = coinPack;
        this.listener = coinSelectListener;
        // margin is the shared inset. The icon's center sits margin plus 50 units from the left
        // edge, and the buy button keeps the same gap from the right.
        float margin = 15.0F * this.unit;
        this.icon = new Sprite(coinPack.getIcon());
        this.icon.setPosition(margin + (50.0F * this.unit), this.height / 2.0F);
        this.priceLabel = new TextLabel(coinPack.currency, 28.0F, -256, 6.0F, -16777216, listPanel.app.font, 195.0F * this.unit);
        this.priceLabel.setPosition(120.0F * this.unit, this.height / 2.0F);
        // The bonus line is empty when tier is 0. Otherwise the # in percent_scale becomes the
        // tier, so tier 16 shows 16.
        this.bonusLabel = new TextLabel(coinPack.tier > 0 ? App.getLocalizedString(R.string.percent_scale).replace("#", new StringBuilder(String.valueOf(coinPack.tier)).toString()) : "", 20.0F, -16777216, 4.0F, -1, listPanel.app.font);
        this.bonusLabel.setPosition(this.priceLabel.x, this.priceLabel.y + (30.0F * this.unit));
        this.buyButton = new TextBox(App.getLocalizedString(R.string.buy_button), 24, -16711936, listPanel.app.font, 105.0F * this.unit);
        // Bottom-right placement: x = width - margin - button width and y = height - 15 units -
        // button height.
        this.buyButton.setPosition(this.width - margin - this.buyButton.width, (this.height - (15.0F * this.unit)) - this.buyButton.height);
        this.buyButton.fadeStep = 5;
        this.countLabel = new TextLabel(coinPack.title, 20.0F, -16777216, 4.0F, -1, listPanel.app.font, 80.0F * this.unit);
        this.countLabel.setAlign(Paint.Align.RIGHT);
        this.countLabel.setPosition(this.width - (20.0F * this.unit), 35.0F * this.unit);
        this.currencyS = new Sprite(ShopItemList.cashIcon());
        // countLabel is right-aligned, so its x is the text's right edge. The cash icon's x is
        // that edge minus the measured text width, a 5-unit gap and the icon's bitmap width, which
        // puts the icon left of the text.
        this.currencyS.setPositionImmediate(((this.countLabel.x - this.countLabel.measureWidth()) - (unit * 5.0F)) - this.currencyS.bitmapWidth, this.countLabel.y - (unit * 20.0F));
    }

    @Override
    public void update(double d) {
        this.buyButton.updateFade();
    }

    @Override
    public void onTap(float f, float f2) {
        if (this.buyButton.contains(f, f2)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            // The alpha is reset to 0 so that the updateFade calls in update advance it again.
            // Taps outside the button do nothing.
            this.buyButton.currentAlpha = 0;
            this.pack.purchase(this.app, this.screen, this.view, this.list, new CoinPackCallback(this));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.icon.drawWithTransform(canvas);
        this.priceLabel.draw(canvas);
        this.bonusLabel.draw(canvas);
        this.buyButton.draw(canvas);
        this.currencyS.drawWithTransform(canvas);
        this.countLabel.draw(canvas);
    }
}
