/*
 * Shows one row of the soap list: the soap's image, its name, and a status line that shows either
 * ownership or what unlocking it needs. The image starts empty and is filled later by updateIcon,
 * which SoapLoader calls on its own thread. refreshStatus runs in the constructor and again
 * through SoapCallback when the unlock dialog reports a change.
 */
package me.pou.app2.soap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class SoapButton extends Item {
    private Sprite icon;
    private TextLabel costText;
    private Sprite statusIcon;
    private TextLabel statusText;
    private Soap soap;

    public SoapButton(ListPanel list, Soap c) {
        super(list, 440, 110);

        soap = c;

        icon = new Sprite((Bitmap) null);

        // Despite its name, costText shows the soap's title. It is placed 120 units from the left
        // and centred vertically, and the status line is laid out relative to it.
        costText = new TextLabel(c.getTitle(list.app), 26f, 0xffffffff, 5, 0xff000000, list.app.font);
        costText.setPosition(120f * unit, height / 2f);

        refreshStatus();
    }

    final void refreshStatus() {
        // The locked branch applies only when remaining() is at most zero and purchased is
        // nonzero; any other combination shows the owned icon and text.
        if (soap.remaining() <= 0 && soap.purchased.get() != 0) {
            if (soap.canBuyWithCoins) {
                statusIcon = new Sprite(ShopItemList.lockIcon());
                // A coin-lockable soap shows the special text when its maxLevel is above
                // PetState.MaxLevel; otherwise it shows the level, e.g. "Level 20".
                statusText = new TextLabel(
                        soap.maxLevel.get() > PetState.MaxLevel.get() ?
                                App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + soap.maxLevel.get(),
                        20f, 0xffffffff, 4, 0xff000000, app.font);
            } else {
                // A positive purchased value is shown as a coin count; a negative one shows the
                // cash icon with the item's title.
                if (soap.purchased.get() > 0) {
                    statusIcon = new Sprite(ShopItemList.coinIcon());
                    statusText = new TextLabel("" + soap.purchased.get(), 20f, 0xffffffff, 4, 0xff000000, app.font);
                } else {
                    statusIcon = new Sprite(ShopItemList.cashIcon());
                    statusText = new TextLabel(soap.title, 20f, 0xffffffff, 4, 0xff000000, app.font);
                }
            }
        } else {
            statusIcon = new Sprite(ShopItemList.ownedIcon());
            statusText = new TextLabel(App.getLocalizedString(R.string.owned), 20f, 0xffffffff, 4, 0xff000000, app.font);
        }

        // The status icon sits 10 units below the title at the same x. Its text starts 5 units
        // right of the icon, with its baseline 6 units above the icon's bottom.
        statusIcon.setPositionImmediate(costText.x, costText.y + 10f * unit);
        statusText.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5f * unit,
                statusIcon.y + statusIcon.bitmapHeight - 6f * unit);
    }

    @Override
    public void update(double elapsed) {
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        // A coin-lockable soap opens the unlock dialog, whose callback refreshes this row; any
        // other soap opens SoapScreen directly.
        if (soap.canBuyWithCoins) {
            view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(soap, new SoapCallback(this))));
        } else {
            view.showScene(new SoapScreen(app, screen, view, list, soap));
        }
    }

    @Override
    public void draw(Canvas c) {
        icon.drawWithTransform(c);
        costText.draw(c);
        statusIcon.drawWithTransform(c);
        statusText.draw(c);
    }

    public void updateIcon() {
        // Runs on SoapLoader's thread. The icon is placed at 60 units across and half the row
        // height once its bitmap is set.
        icon.setBitmap(soap.loadIcon(app));
        icon.setPosition(60f * unit, height / 2f);
    }
}
