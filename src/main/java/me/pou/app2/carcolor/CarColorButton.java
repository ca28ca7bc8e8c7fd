/*
 * Draws one color entry in a list: the colored cell from ColorElement, the color's name, and a
 * status icon with text for owned, locked, coin price or other price. Tapping plays a click and
 * opens a CarColorScreen for this entry's upgrade, passing on the shared upgrade list and the
 * outside group. refreshLabel picks the icon and text and lays them out under the name, and the
 * list screen calls it again whenever it redraws.
 */
package me.pou.app2.carcolor;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class CarColorButton extends ColorElement {
    private Upgrade item;
    private TextLabel swatch;
    private Sprite icon;
    private TextLabel label;
    private OutsideGroup outside;
    /**
     * This is the same list object that CarColorListScreen keeps filling while it builds the
     * buttons, so by the time the loop ends every button holds the full set of upgrades.
     */
    private ArrayList colors;
    /**
     * Holds the list screen's inCar flag, which onTap passes to the dialog as its inCar argument.
     */
    private boolean owned;

    public CarColorButton(ListPanel list, ArrayList colors, Upgrade item, OutsideGroup outside, boolean owned) {
        super(list, 215, 100, ((CarColor) item.manager).getArgb(), false);
        this.colors = colors;
        this.item = item;
        this.outside = outside;
        this.owned = owned;
        // color name
        swatch = new TextLabel(((CarColor) item.manager).getName(), 30, 0xffffffff, 5, 0xff000000, app.font);
        swatch.setPosition(unit * 10, (height / 2.0f) - unit * 10);

        // icon
        icon = new Sprite(null);

        // label
        label = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.font);

        // Runs last because it writes to icon and label and places them relative to swatch.
        refreshLabel();

    }

    @Override
    public void onTap(float tapX, float tapY) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new CarColorScreen(app, screen, view, list, colors, item, outside, owned));

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        swatch.draw(canvas);
        icon.drawWithTransform(canvas);
        label.draw(canvas);

    }


    /**
     * The order of checks matters. An item with a net counter shows as owned before any lock or
     * price is checked. When isLevelLocked holds, the item shows the level from getRequiredLevel, or the
     * "special" text when that level is above PetState.MaxLevel.
     */
    public void refreshLabel() {
        int cost = item.getCost();
        if (item.hasNetCounter()) {
            icon.setBitmap(ShopItemList.ownedIcon());
            label.setText(App.getLocalizedString(R.string.owned));
        } else if (item.isLevelLocked(screen)) {
            icon.setBitmap(ShopItemList.lockIcon());

            int limit = item.getRequiredLevel();
            label.setText(limit > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + limit);
        } else if (cost >= 0) {
            icon.setBitmap(ShopItemList.coinIcon());
            label.setText("" + cost);
        } else {
            icon.setBitmap(ShopItemList.cashIcon());
            label.setText(item.manager.getSubtitle());
        }
        // Example with unit u: the name sits at (10u, h/2 - 10u), the icon goes 20u below it at
        // the same x, and the text starts 5u to the right of the icon, with its y set 2u above the
        // icon's bottom edge.
        icon.setPositionImmediate(swatch.x, swatch.y + 20 * unit);
        label.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
    }


}
