/*
 * A list card for one floater, filled with the floater's colour, showing the colour name, a status
 * icon and a status line. The constructor builds the caption once and then calls updateLabels.
 * updateLabels rebuilds the icon and title from the item's state and lays them out under the
 * caption. FloaterCallback calls it again after the unlock dialog acts. A tap opens that dialog
 * while the item is coin-buyable, and the selector otherwise.
 */
package me.pou.app2.playground.floaters;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class FloaterCard extends ColorElement {
    private Floater floater;
    private TextLabel caption;
    private TextLabel title;
    private Sprite icon;

    public FloaterCard(ListPanel list, Floater floater) {
        super(list, 215, 100, ColorUtil.colorArgb(floater.getRemaining()), false);
        this.floater = floater;
        String color = list.app.resolveStringName(ColorUtil.colorName(floater.getRemaining()));
        this.caption = new TextLabel(color, 30.0f, -1, 5.0f, -16777216, list.app.font);
        // The caption sits 10 units from the left and 10 units above the vertical centre. The icon
        // and title are placed relative to it, so it has to be positioned before updateLabels
        // runs.
        this.caption.setPosition(10.0f * this.unit, this.height / 2.0f - 10.0f * this.unit);
        this.updateLabels();
    }

    final void updateLabels() {
        // The card shows owned unless remaining() is at most zero and purchased is non-zero. In
        // that case there are three outcomes: a lock icon when canBuyWithCoins is set, a coin icon
        // with the purchased count when purchased is positive, or a cash icon with the item title
        // when purchased is negative.
        if (this.floater.remaining() <= 0 && this.floater.purchased.get() != 0) {
            if (this.floater.canBuyWithCoins) {
                this.icon = new Sprite(ShopItemList.lockIcon());
                // When the item's maxLevel is above the global MaxLevel, the special text replaces
                // a level number.
                if (this.floater.maxLevel.get() > PetState.MaxLevel.get()) {
                    this.title = new TextLabel(App.getLocalizedString(R.string.special), 20.0f, -1, 4.0f, -16777216, this.app.font);
                } else {
                    this.title = new TextLabel(App.getLocalizedString(R.string.level) + " " + this.floater.maxLevel.get(), 20.0f, -1, 4.0f, -16777216, this.app.font);
                }
            } else if (this.floater.purchased.get() > 0) {
                this.icon = new Sprite(ShopItemList.coinIcon());
                this.title = new TextLabel(new StringBuilder(String.valueOf(this.floater.purchased.get())).toString(), 20.0f, -1, 4.0f, -16777216, this.app.font);
            } else {
                this.icon = new Sprite(ShopItemList.cashIcon());
                this.title = new TextLabel(this.floater.title, 20.0f, -1, 4.0f, -16777216, this.app.font);
            }
        } else {
            this.icon = new Sprite(ShopItemList.ownedIcon());
            this.title = new TextLabel(App.getLocalizedString(R.string.owned), 20.0f, -1, 4.0f, -16777216, this.app.font);
        }
        // The icon goes 10 units below the caption's position without animation. The title starts
        // 5 units right of the icon, with its y 6 units above the icon's bottom edge.
        this.icon.setPositionImmediate(this.caption.x, this.caption.y + 10.0f * this.unit);
        this.title.setPosition(this.icon.x + this.icon.bitmapWidth + 5.0f * this.unit, this.icon.y + this.icon.bitmapHeight - 6.0f * this.unit);
    }

    @Override
    public void update(double d) {
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // The callback lets the dialog refresh this card. The selector path casts the view to
        // OutsideView, so it needs the card to be shown in one.
        if (this.floater.canBuyWithCoins) {
            this.view.showScene(new LockedDialog2(this.app, this.screen, this.view, this.list, new ActionItem(this.floater, new FloaterCallback(this))));
        } else {
            this.view.showScene(new FloaterSelector(this.app, this.screen, (OutsideView)this.view, this.list, this.floater));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first, then the caption, icon and title, so the text lies over
        // the colour fill.
        super.draw(canvas);
        this.caption.draw(canvas);
        this.icon.drawWithTransform(canvas);
        this.title.draw(canvas);
    }
}
