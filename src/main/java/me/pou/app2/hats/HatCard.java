/*
 * A list entry for one hat, showing an icon, a localized title and a badge picked from four icon
 * and text pairs. The constructor sets the title and badge at once. The icon arrives later through
 * loadImage, which HatListLoader calls from a separate thread. A tap opens LockedDialog2 for hats
 * with canBuyWithCoins, passing a BadgeRefresher so the badge can be rebuilt, and opens
 * AdultHatPanel for all other hats.
 */
package me.pou.app2.hats;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class HatCard extends Item {
    private Sprite badge;
    private TextLabel badgeText;
    private Sprite image;
    private HatItem hat;
    private Pet shop;
    private TextLabel title;

    public HatCard(ListPanel list, HatItem hat, Pet shop) {
        // The second size value comes from getTextY for the hat's type, and draw code later reads
        // it as this.height.
        super(list, 440.0f, HatItem.getTextY(hat.capacity));
        this.hat = hat;
        this.shop = shop;
        this.image = new Sprite(null);
        // Types 500 and 400 get a narrower title, 155 units wide instead of 205, which starts 50
        // units further right at 270.
        boolean flag = hat.capacity == 500 || hat.capacity == 400;
        this.title = new TextLabel(hat.getLabel(list.app), 26.0f, -1, 5.0f, -16777216, list.app.font,
                ((flag ? 155 : 205)) * this.unit);
        this.title.setPosition(((flag ? 270 : 220)) * this.unit, this.height / 2.0f);
        updateBadge();
    }

    final void updateBadge() {
        // The owned badge shows unless remaining() is at most 0 and purchased is non-zero. In that
        // case canBuyWithCoins picks the lock badge first. Otherwise a positive purchased value
        // gives the coin badge showing that value, and a negative one gives the cash badge showing
        // the hat's title.
        if (this.hat.remaining() <= 0 && this.hat.purchased.get() != 0) {
            if (this.hat.canBuyWithCoins) {
                this.badge = new Sprite(ShopItemList.lockIcon());
                // A max level above PetState.MaxLevel shows "special". Example: with MaxLevel 50,
                // a hat built with 51 shows "special" and one built with 40 shows "level 40".
                this.badgeText = new TextLabel(
                        this.hat.maxLevel.get() > PetState.MaxLevel.get() ? App
                                .getLocalizedString(R.string.special)
                                : App.getLocalizedString(R.string.level) + " " + this.hat.maxLevel.get(),
                        20.0f, -1, 4.0f, -16777216, this.app.font);
            } else if (this.hat.purchased.get() > 0) {
                this.badge = new Sprite(ShopItemList.coinIcon());
                this.badgeText = new TextLabel(this.hat.purchased.get() + "", 20.0f, -1, 4.0f, -16777216,
                        this.app.font);
            } else {
                this.badge = new Sprite(ShopItemList.cashIcon());
                this.badgeText = new TextLabel(this.hat.title, 20.0f, -1, 4.0f, -16777216, this.app.font);
            }
        } else {
            this.badge = new Sprite(ShopItemList.ownedIcon());
            this.badgeText = new TextLabel(App.getLocalizedString(R.string.owned), 20.0f, -1, 4.0f, -16777216,
                    this.app.font);
        }
        // The badge sits 10 units below the title's y. Its text starts 5 units right of the icon
        // and 6 units above the icon's bottom.
        this.badge.setPositionImmediate(this.title.x, (10.0f * this.unit) + this.title.y);
        this.badgeText.setPosition((this.badge.bitmapWidth + this.badge.x) + (5.0f * this.unit), (this.badge.bitmapHeight
                + this.badge.y)
                - (6.0f * this.unit));
    }

    public void loadImage() {
        this.image.setBitmap(this.hat.loadIcon(this.app));
        // The icon is bottom-aligned, ending 10 units above the card's bottom.
        this.image.setPositionImmediate(0.0f, (this.height - (10.0f * this.unit)) - this.image.bitmapHeight);
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onTap(float tapX, float tapY) {
        this.app.musicPlayer.play(Sounds.CLICK);
        if (this.hat.canBuyWithCoins) {
            this.view.showScene(new LockedDialog2(this.app, this.screen, this.view, this.list, new ActionItem(this.hat, new BadgeRefresher(this))));
            return;
        }
        this.view.showScene(new AdultHatPanel(this.app, this.screen, this.view, this.list, this.hat, this.shop));
    }

    @Override
    public void draw(Canvas canvas) {
        this.image.drawWithTransform(canvas);
        this.title.draw(canvas);
        this.badge.drawWithTransform(canvas);
        this.badgeText.draw(canvas);
    }
}
