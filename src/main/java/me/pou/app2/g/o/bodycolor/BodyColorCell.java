/*
 * Draws one list cell in its body color and opens a BodyColorShop for that color when tapped. The
 * localized name sits on top, with an icon and a text below it that show ownership, the unlock
 * level or the price. updateLabels recomputes the icon and the text. It runs once in the
 * constructor and again whenever BodyColorMenu invalidates with redraw set.
 */
package me.pou.app2.g.o.bodycolor;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class BodyColorCell extends ColorElement {
    private BodyColorButton bodyColor;
    private Pet pet;
    /**
     * The same list of buttons that every cell of the menu holds; it is passed on to BodyColorShop
     * on tap.
     */
    private ArrayList colors;
    private Sprite icon;
    private TextLabel nameLabel;
    private TextLabel priceLabel;

    public BodyColorCell(ListPanel list, ArrayList colors, BodyColorButton bodyColor, Pet pet) {
        // Adding 0xff000000 sets full alpha on the RGB value, for example 0xd3a15b becomes
        // 0xffd3a15b.
        super(list, 215, 100, 0xff000000 + bodyColor.getBodyColor().colorId, false);
        this.colors = colors;
        this.bodyColor = bodyColor;
        this.pet = pet;

        nameLabel = new TextLabel(bodyColor.getBodyColor().getLocalizedColorName(), 30, 0xffffffff, 5, 0xff000000, app.font);
        nameLabel.setPosition(unit * 10, height / 2.0f - unit * 10);

        // The icon has no bitmap until updateLabels picks one.
        icon = new Sprite(null);

        priceLabel = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.font);

        updateLabels();
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new BodyColorShop(app, screen, view, list, colors, bodyColor, pet));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        nameLabel.draw(canvas);
        icon.drawWithTransform(canvas);
        priceLabel.draw(canvas);
    }

    public void updateLabels() {
        // Branches are checked in order (owned, then level lock, then price sign) and only the
        // first match applies, so an owned color never shows the lock icon.
        int price = bodyColor.getCost();
        if (bodyColor.hasNetCounter()) {
            icon.setBitmap(ShopItemList.ownedIcon());
            priceLabel.setText(App.getLocalizedString(R.string.owned));
        }
        else if (bodyColor.isLevelLocked(screen)) {
            icon.setBitmap(ShopItemList.lockIcon());
            int level = bodyColor.getRequiredLevel();
            // A required level above PetState.MaxLevel, as for codes 8 and 15, shows the special
            // text instead of "level N".
            String text = (level > PetState.MaxLevel.get()) ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + level;
            priceLabel.setText(text);
        }
        else if (price >= 0) {
            icon.setBitmap(ShopItemList.coinIcon());
            priceLabel.setText("" + price);
        }
        else {
            // A negative price selects the cash icon, and the text is then a subtitle string
            // instead of a number.
            icon.setBitmap(ShopItemList.cashIcon());
            priceLabel.setText(bodyColor.manager.getSubtitle());
        }

        // Positions are set after the bitmap is chosen because the price label depends on the
        // icon's size. The icon sits 20 units below the name, and the label sits 5 units right of
        // the icon and 2 units above its bottom edge.
        icon.setPositionImmediate(nameLabel.x, nameLabel.y + 20 * unit);
        priceLabel.setPosition(icon.x + icon.bitmapWidth + unit * 5, icon.y + icon.bitmapHeight - unit * 2);
    }
}
