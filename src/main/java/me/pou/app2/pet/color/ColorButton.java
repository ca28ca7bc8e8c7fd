/*
 * Draws one head color as a tappable list entry whose background is that color, with the color's
 * name, an icon and a status line underneath. refresh picks the icon and text from the slot's
 * state and lays them out again. ColorListView calls refresh again on redraw. Tapping opens
 * ColorSelectButton for the same slot and pet.
 */
package me.pou.app2.pet.color;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class ColorButton extends ColorElement {
    private PetActionInfo pet;
    private Sprite icon;
    private HeadColorSlot slot;
    private TextLabel title;
    private TextLabel statusLabel;

    public ColorButton(ListPanel parent, HeadColorSlot slot, PetActionInfo pet1) {
        super(parent, 215, 100, slot.getHeadColor().getColor(), false);
        this.pet = pet1;
        this.slot = slot;
        this.title = new TextLabel(slot.getHeadColor().getLabel(), 30.0f, -1, 5.0f, -16777216, this.app.font);
        TextLabel textLabel = this.title;
        float unitX = this.unit;
        float unitY = this.unit;
        // The title sits 10 units in from the left and 10 units above the vertical middle. refresh
        // places the icon and status label relative to it, so moving the title moves both.
        textLabel.setPosition(unitX * 10.0f, (this.height / 2.0f) - (unitY * 10.0f));
        // Starts with no bitmap; the refresh call at the end of the constructor sets one before
        // anything is drawn.
        this.icon = new Sprite(null);
        this.statusLabel = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.font);
        this.refresh();
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.view.showScene(new ColorSelectButton(this.app, this.screen, this.view, this.list, this.slot, this.pet));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.title.draw(canvas);
        this.icon.drawWithTransform(canvas);
        this.statusLabel.draw(canvas);
    }

    public void refresh() {
        int cost = this.slot.getCost();
        // The branches are checked in this order. An owned color shows the owned icon even if it
        // is also level locked or priced. A negative cost falls through to the cash icon, with the
        // manager's subtitle as text.
        if (this.slot.hasNetCounter()) {
            this.icon.setBitmap(ShopItemList.ownedIcon());
            this.statusLabel.setText(App.getLocalizedString(R.string.owned));
        } else if (this.slot.isLevelLocked(this.screen)) {
            this.icon.setBitmap(ShopItemList.lockIcon());
            int maxLevel = this.slot.getRequiredLevel();
            // A required level above the current maximum level shows the special label instead of
            // a number that can't be reached. Otherwise the text is the localized level word, a
            // space and the number, for example the level text followed by 40.
            this.statusLabel.setText(maxLevel > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : new StringBuilder()
                    .append(App.getLocalizedString(R.string.level))
                    .append(" ")
                    .append(maxLevel)
                    .toString());
        } else if (cost >= 0) {
            this.icon.setBitmap(ShopItemList.coinIcon());
            this.statusLabel.setText(new StringBuilder().append(cost).toString());
        } else {
            this.icon.setBitmap(ShopItemList.cashIcon());
            this.statusLabel.setText(this.slot.manager.getSubtitle());
        }
        // This runs after the bitmap is set, so the status label placed next uses the new bitmap
        // width. The label starts 5 units right of the icon, with its baseline 2 units above the
        // icon's bottom.
        this.icon.setPositionImmediate(this.title.x, this.title.y + (this.unit * 20.0f));
        this.statusLabel.setPosition(this.icon.x + this.icon.bitmapWidth + (this.unit * 5.0f), (this.icon.y + this.icon.bitmapHeight) - (this.unit * 2.0f));
    }
}
