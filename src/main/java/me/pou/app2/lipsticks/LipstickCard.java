/*
 * Shows one colored card per lipstick on a style page, with the lipstick's shade name on top and a
 * purchase-status icon and label below it. Tapping the card either opens a locked-item dialog,
 * whose action calls back through LipstickCardRefresher to rebuild this card's status row, or
 * opens LipstickSelector to preview and equip. The constructor places nameLabel before it calls
 * refreshStatus, because the status row is positioned relative to the name.
 */
package me.pou.app2.lipsticks;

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
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class LipstickCard extends ColorElement {

    private Sprite statusIcon;
    private TextLabel statusLabel, nameLabel;
    private Lipstick item;
    private Pet player;

    public LipstickCard(ListPanel list, Lipstick item, Pet pet) {
        // The card is 215 by 100 and filled with the lipstick's own color from getColor.
        super(list, 215, 100, item.getColor(), false);
        this.item = item;
        player = pet;
        nameLabel = new TextLabel(item.getLabel(list.app), 30, 0xffffffff, 5, 0xff000000, app.font);
        // The name sits 10 units from the left edge and 10 units above the vertical middle.
        nameLabel.setPosition(unit * 10, height / 2.0F - unit * 10);
        refreshStatus();
    }

    final void refreshStatus() {
        // The owned branch is taken unless nothing remains and purchased is nonzero; only that
        // case picks one of the three other icon and label pairs.
        if (item.remaining() <= 0 && item.purchased.get() != 0) {
            if (item.canBuyWithCoins) {
                statusIcon = new Sprite(ShopItemList.lockIcon());
                // If the item's maxLevel is above PetState.MaxLevel the label shows the special
                // string, otherwise "level N"; for example, maxLevel 40 under a higher limit reads
                // level 40.
                statusLabel = new TextLabel(item.maxLevel.get() > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special)
                        : App.getLocalizedString(R.string.level) + " " + item.maxLevel.get(), 25, 0xffffffff, 4, 0xff000000, app.font);
            } else if (item.purchased.get() > 0) {
                statusIcon = new Sprite(ShopItemList.coinIcon());
                // Shows the purchased count as text beside the coin icon.
                statusLabel = new TextLabel(Integer.toString(item.purchased.get()), 25, 0xffffffff, 4, 0xff000000, app.font);
            } else {
                statusIcon = new Sprite(ShopItemList.cashIcon());
                // Shows the item's title beside the cash icon.
                statusLabel = new TextLabel(item.title, 25, 0xffffffff, 4, 0xff000000, app.font);
            }
        } else {
            statusIcon = new Sprite(ShopItemList.ownedIcon());
            statusLabel = new TextLabel(App.getLocalizedString(R.string.owned), 25, 0xffffffff, 4, 0xff000000, app.font);
        }
        // Positions are recomputed on every refresh because each branch builds a different icon:
        // the icon sits 20 units under the name, and the label sits 5 units right of the icon and
        // 2 units above its bottom edge.
        statusIcon.setPositionImmediate(nameLabel.x, nameLabel.y + 20 * unit);
        statusLabel.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5 * unit,
                statusIcon.y + statusIcon.bitmapHeight - 2 * unit);
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The same canBuyWithCoins flag that picks the lock icon also decides which dialog opens.
        if (item.canBuyWithCoins) {
            // The refresher goes into the dialog's action, so triggering it rebuilds this card's
            // status row in place.
            view.showScene(new LockedDialog2(app, screen, view, list,
                    new ActionItem(item, new LipstickCardRefresher(this))));
        } else {
            view.showScene(new LipstickSelector(app, screen, view, list, item, player));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first, then the name, icon and status text on top of the fill.
        super.draw(canvas);
        nameLabel.draw(canvas);
        statusIcon.drawWithTransform(canvas);
        statusLabel.draw(canvas);
    }
}
