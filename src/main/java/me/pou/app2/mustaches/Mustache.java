/*
 * One mustache item, whose shade number is the item id minus the style base; that number gives its
 * name, its card color and its icon. The icon comes from the style's red.png, which is used as it
 * is for shade 6 and is otherwise tinted and cached under the item id. Static helpers map a style
 * base to a display name and a base image, and getYOffset gives a fixed offset for each style.
 */
package me.pou.app2.mustaches;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Mustache extends UnlockableItem {

    public Mustache(int capacity, int id, int price, int maxLevel) {
        // 14 identifies the mustache item set
        super(14, id, capacity, price, maxLevel);
    }

    @Override
    public Bitmap loadIcon(App app) {
        // For example, itemId 412 in style 400 gives shade 12.
        int level = itemId - capacity;
        // the red variant is used as is; other colors are tinted and cached
        if (level == 6) {
            return Assets.loadBitmap("mustaches/" + capacity + "/red.png");
        }

        String id = itemId + "";
        // The cache key is the full item id, so shade 5 of style 300 is stored as "305" and cannot
        // clash with the same shade of another style.
        Bitmap r = App.loadCachedBitmap("mustaches", id);
        if (r == null) {
            // On a cache miss the red base is tinted to the shade; only a non-null result is
            // saved, so a failed tint is tried again on the next call.
            r = ColorUtil.applyFilterDefault(Assets.loadBitmap("mustaches/" + capacity + "/red.png"), level);
            if (r != null) {
                App.saveBitmap(r, "mustaches", id);
            }
        }
        return r;
    }

    public int getLevel() {
        // The same difference used in loadIcon and getLabel, for example 503 - 500 = 3.
        return itemId - capacity;
    }

    public static String styleName(int style) {
        // Returns text that is shown directly as the tile and page title, with no string lookup;
        // an unknown base gives an empty title.
        switch (style) {
            case 100:
                return "Bushy";
            case 400:
                return "Pointy";
            case 200:
                return "Sheriff";
            case 300:
                return "Monsieur";
            case 500:
                return "Viking";
            default:
                return "";
        }
    }

    public static Bitmap getImage(int styleId) {
        // Always the red variant of a style, which MustacheTile uses as its image.
        return Assets.loadBitmap("mustaches/" + styleId + "/red.png");
    }

    public int getYOffset() {
        // A fixed value for each style, for example -18 for style 300; an unknown base gives 0.
        switch (capacity) {
            case 100:
                return -15;
            case 200:
                return -15;
            case 300:
                return -18;
            case 400:
                return -19;
            case 500:
                return 10;
            default:
                return 0;
        }
    }

    public int getSlot() {
        // Every mustache reports slot 0.
        return 0;
    }

    public String getLabel(App app) {
        return app.resolveStringName(ColorUtil.colorName(itemId - capacity));
    }
}
