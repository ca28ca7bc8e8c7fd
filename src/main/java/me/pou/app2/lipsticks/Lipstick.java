/*
 * Describes one lipstick item: its shade number is the item id minus the style base (100 or 200),
 * and that number gives both its display color and its localized name. The style base also picks a
 * slot value and, through the static lookup, the string key used for page titles.
 */
package me.pou.app2.lipsticks;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.ColorUtil;

public class Lipstick extends UnlockableItem {

    /**
     * Capacity is the style base and id is base plus shade, so id 205 with capacity 200 is shade 5
     * of that style.
     */
    public Lipstick(int capacity, int id, int price, int maxLevel) {
        // 13 identifies the lipstick item set
        super(13, id, capacity, price, maxLevel);
    }

    @Override
    public Bitmap loadIcon(App app) {
        // No icon bitmap is built for lipsticks, so callers receive null.
        return null;
    }

    public int getColor() {
        // Example: itemId 207 with capacity 200 gives level 7, which takes the default branch and
        // gets its color from ColorUtil.
        int level = itemId - capacity;
        // the first and last shades use fixed dark and light colors
        switch (level) {
            case 1:
                return 0xff111111;
            case 18:
                return 0xffeeeeee;
            default:
                return ColorUtil.colorArgb(level);
        }
    }

    public int getSlot() {
        // Style 100 maps to 4, style 200 maps to 8, and any other base maps to 0.
        switch (capacity) {
            case 100:
                return 4;
            case 200:
                return 8;
            default:
                return 0;
        }
    }

    public String getLabel(App app) {
        // Uses the same shade number as getColor, so the name matches the color; itemId 112 with
        // capacity 100 names shade 12.
        return app.resolveStringName(ColorUtil.colorName(itemId - capacity));
    }

    public static String styleName(int style) {
        // Returns a string key, not display text, and LipstickPage resolves it through
        // app.resolveStringName; an unknown style gives an empty key.
        switch (style) {
            case 100:
                return "thin";
            case 200:
                return "thick";
            default:
                return "";
        }
    }
}
