/*
 * List row for one phone: its image on the left, its colour name, and a status icon with text
 * below the name. The image starts empty and is filled by layoutImage, which PhoneLoader calls on
 * a background thread. The status is rebuilt by updateLabels, which runs in the constructor and
 * again through PhoneCallback when the locked dialog triggers.
 */
package me.pou.app2.phone;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class PhoneButton extends Item {

    private Phone phone;
    private Sprite image;
    private TextLabel nameLabel;
    private TextLabel statusLabel;
    private Sprite statusIcon;

    public PhoneButton(ListPanel list, Phone phone) {
        super(list, 440, 110);

        this.phone = phone;
        this.image = new Sprite(null);

        nameLabel = new TextLabel(phone.getLabel(list.app), 26, 0xffffffff, 5, 0xff000000, list.app.font);
        nameLabel.setPosition(120 * unit, height / 2);

        // Creates statusIcon and statusLabel, which draw uses without a null check, so it has to
        // run before the first draw.
        updateLabels();
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        // A coin-locked phone opens the locked dialog, whose callback refreshes these labels; any
        // other phone opens the selector.
        if (phone.canBuyWithCoins) {
            view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(phone, new PhoneCallback(this))));
        } else {
            view.showScene(new PhoneSelector(app, screen, (OutsideView) view, list, phone));
        }
    }

    @Override
    public void draw(Canvas c) {
        image.drawBitmap(c);
        nameLabel.draw(c);
        statusIcon.drawBitmap(c);
        statusLabel.draw(c);
    }

    /**
     * Owned (stock above 0 or free) wins over coin-locked, then coin price, then money price text.
     * Each call replaces the status sprite and label.
     */
    final void updateLabels() {
        if (phone.remaining() > 0 || phone.purchased.get() == 0) {
            statusIcon = new Sprite(ShopItemList.ownedIcon());
            statusLabel = new TextLabel(App.getLocalizedString(R.string.owned),
                    20, 0xffffffff, 4, 0xff000000, app.font);
        } else if (phone.canBuyWithCoins) {
            statusIcon = new Sprite(ShopItemList.lockIcon());
            // The level shown comes from the phone's maxLevel, and a value above PetState.MaxLevel
            // shows the special label instead.
            int level = phone.maxLevel.get();
            statusLabel = new TextLabel(level > PetState.MaxLevel.get() ? App
                    .getLocalizedString(R.string.special) : App
                    .getLocalizedString(R.string.level) + " " + phone.maxLevel.get(), 20, 0xffffffff, 4, 0xff000000, app.font);
        } else if (phone.purchased.get() > 0) {
            statusIcon = new Sprite(ShopItemList.coinIcon());
            statusLabel = new TextLabel(phone.purchased.get() + "", 20, 0xffffffff, 4, 0xff000000, app.font);
        } else {
            statusIcon = new Sprite(ShopItemList.cashIcon());
            statusLabel = new TextLabel(phone.title, 20, 0xffffffff, 4, 0xff000000, app.font);
        }
        // The status icon sits 10 units below the name, and the text is placed to its right using
        // the new sprite's bitmap size.
        statusIcon.setPosition(nameLabel.x, nameLabel.y + 10 * unit);
        statusLabel.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5 * unit, statusIcon.y + statusIcon.bitmapHeight - 6 * unit);
    }

    public void layoutImage() {
        // loadIcon can load, tint and save a bitmap; PhoneList runs this from PhoneLoader rather
        // than while building the rows.
        image.setBitmap(phone.loadIcon(app));
        image.setPosition(60 * unit, height / 2);
    }

}
