/*
 * Describes one selectable car color by its numeric code, taking its price and required level from
 * the car that owns the upgrade, and its display color and localized name from ColorUtil.
 */
package me.pou.app2.carcolor;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.ColorUtil;

public class CarColor extends Item {


    public CarColor(int id) {
        super(null, id);
    }


    @Override
    public int getKind() {
        return 34;
    }

    @Override
    public int getRequiredLevel(Upgrade item) {
        return item.holder.parent.getRequiredLevel();
    }


    public int getColorId() {
        return getCode();
    }

    @Override
    public int getCost(Upgrade item) {
        return item.holder.parent.getCost();
    }

    public int getArgb() {
        // Adding 0xff000000 sets the alpha byte to fully opaque on the value from
        // ColorUtil.colorArgb.
        return 0xff000000 + ColorUtil.colorArgb(getCode());
    }

    public String getName() {
        return App.getLocalizedStringByName(ColorUtil.colorName(getCode()));
    }
}
