/*
 * A list card for one goal, filled with the goal's colour, showing the colour name, a status icon
 * and a status line. The constructor builds the caption once and then calls updateLabels.
 * updateLabels rebuilds the icon and title from the item's state and lays them out under the
 * caption. GoalCallback calls it again after the unlock dialog acts. A tap opens that dialog while
 * the goal is coin-buyable, and the selector otherwise.
 */
package me.pou.app2.playground.goals;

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

public class GoalCard extends ColorElement {
    private Goal goal;
    private TextLabel caption;
    private TextLabel title;
    private Sprite icon;

    public GoalCard(ListPanel list, Goal goal) {
        super(list, 215, 100, ColorUtil.colorArgb(goal.getRemaining()), false);
        this.goal = goal;
        String color = list.app.resolveStringName(ColorUtil.colorName(goal.getRemaining()));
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
        if (this.goal.remaining() <= 0 && this.goal.purchased.get() != 0) {
            if (this.goal.canBuyWithCoins) {
                this.icon = new Sprite(ShopItemList.lockIcon());
                // When the goal's maxLevel is above the global MaxLevel, the special text replaces
                // a level number.
                if (this.goal.maxLevel.get() > PetState.MaxLevel.get()) {
                    this.title = new TextLabel(App.getLocalizedString(R.string.special), 20.0f, -1, 4.0f, -16777216, this.app.font);
                } else {
                    this.title = new TextLabel(App.getLocalizedString(R.string.level) + " " + this.goal.maxLevel.get(), 20.0f, -1, 4.0f, -16777216, this.app.font);
                }
            } else if (this.goal.purchased.get() > 0) {
                this.icon = new Sprite(ShopItemList.coinIcon());
                this.title = new TextLabel(new StringBuilder(String.valueOf(this.goal.purchased.get())).toString(), 20.0f, -1, 4.0f, -16777216, this.app.font);
            } else {
                this.icon = new Sprite(ShopItemList.cashIcon());
                this.title = new TextLabel(this.goal.title, 20.0f, -1, 4.0f, -16777216, this.app.font);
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
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // The callback lets the dialog refresh this card. The selector path casts the view to
        // OutsideView, so it needs the card to be shown in one.
        if (this.goal.canBuyWithCoins) {
            this.view.showScene(new LockedDialog2(this.app, this.screen, this.view, this.list, new ActionItem(this.goal, new GoalCallback(this))));
        } else {
            this.view.showScene(new GoalSelector(this.app, this.screen, (OutsideView)this.view, this.list, this.goal));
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
