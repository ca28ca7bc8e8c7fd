/*
 * Draws one row of an outfit list: a cached preview of the outfit on the pet, its localized title
 * and a status line. Tapping the row opens OutfitSelectPanel. The row is 440 wide and as tall as
 * the outfit's getPanelHeight. The preview sprite starts with no bitmap and only gets one through
 * updatePreview; refreshStatus is run once by the constructor and, being public, can be run again
 * to redo the status line.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;

public class OutfitItemPanel extends Item {
    private ArrayList items;
    private OutfitItemHolder itemHolder;
    private Sprite previewSprite;
    private TextLabel titleText;
    private Sprite statusIcon;
    private TextLabel statusText;
    private Pet character;

    public OutfitItemPanel(ListPanel list, ArrayList items, OutfitItemHolder itemHolder, Pet c) {
        super(list, 440, itemHolder.getOutfitItem().getOutfit().getPanelHeight());
        this.items = items;
        this.itemHolder = itemHolder;
        character = c;
        previewSprite = new Sprite(null);

        titleText = new TextLabel(itemHolder.getOutfitItem().getDisplayName(),
                26,
                0xFFFFFFFF,
                5,
                0xFF000000,
                list.app.font,

                205 * unit);
        // The title sits 220 units in, at mid-height, and the status line is positioned from this
        // point.
        titleText.setPosition(220 * unit, height / 2);
        statusIcon = new Sprite(null);
        statusText = new TextLabel("", 25, 0xFFFFFFFF, 4, 0xFF000000, app.font);
        refreshStatus();
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        // The select scene receives the same item list, holder and pet this row was built with.
        view.showScene(new OutfitSelectPanel(app, screen, view, list, items, itemHolder, character));
    }

    @Override
    public void draw(Canvas canvas) {
        previewSprite.drawWithTransform(canvas);
        titleText.draw(canvas);
        statusIcon.drawWithTransform(canvas);
        statusText.draw(canvas);
    }

    public void updatePreview(Pet ch) {
        // Renders at scale 0.48, so for the same code it shares a cache file with any other caller
        // using that scale.
        previewSprite.setBitmap(itemHolder.getOutfitItem().loadPreview(app, screen, ch, 0.48f, itemHolder));
        // Centers the image on x = 100 units unless it is wider than 200 units, in which case its
        // left edge is pinned at 0. Its bottom sits 10 units above the row bottom. For example, a
        // halfWidth of 60 units puts the left edge at 40 units.
        previewSprite.setPositionImmediate(Math.max(100 * unit, previewSprite.halfWidth) - previewSprite.halfWidth,
                height - 10 * unit - previewSprite.bitmapHeight);
    }

    /**
     * Checks in order: owned first, then isLevelLocked(screen), which shows a lock with the level
     * ("special" above MaxLevel). After that a coin price is shown when the cost is non-negative,
     * otherwise the manager's status text with the cash icon.
     */
    public void refreshStatus() {
        // Read before the branches but only used when the holder has no net counter and is not
        // level-locked.
        int price = itemHolder.getCost();
        if (itemHolder.hasNetCounter()) {
            statusIcon.setBitmap(ShopItemList.ownedIcon());
            statusText.setText(App.getLocalizedString(R.string.owned));
        } else {
            if (itemHolder.isLevelLocked(screen)) {
                statusIcon.setBitmap(ShopItemList.lockIcon());
                int level = itemHolder.getRequiredLevel();
                if (level > PetState.MaxLevel.get()) {
                    statusText.setText(App.getLocalizedString(R.string.special));
                } else {
                    statusText.setText(App.getLocalizedString(R.string.level) + " " + level);
                }
            } else {
                if (price >= 0) {
                    statusIcon.setBitmap(ShopItemList.coinIcon());
                    statusText.setText(price + "");
                } else {
                    statusIcon.setBitmap(ShopItemList.cashIcon());
                    statusText.setText(itemHolder.manager.getSubtitle());
                }
            }
        }
        // The icon goes 10 units below the title anchor, and the text 5 units right of the icon,
        // near the icon's bottom.
        statusIcon.setPositionImmediate(titleText.x, titleText.y + 10 * unit);
        statusText.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5 * unit, statusIcon.y + statusIcon.bitmapHeight - 6 * unit);
    }
}
