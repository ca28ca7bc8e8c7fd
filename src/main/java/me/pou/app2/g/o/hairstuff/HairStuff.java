/*
 * Item whose icon depends on styleId. Styles 1, 6 and 18 load their own image from a folder named
 * by capacity. Every other style is made by hue-shifting the red image of that capacity, and the
 * result is cached under the item id.
 */
package me.pou.app2.g.o.hairstuff;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class HairStuff extends UnlockableItem {
    public int styleId;

    protected HairStuff() {
        super(0, 0, 0, 0, 0);
    }

    @Override
    public Bitmap loadIcon(App app) {
        Bitmap bitmap = null;
        switch (styleId) {
            case 1:
            case 6:
            case 18:
                // The file name comes from ColorUtil.colorName(styleId).
                bitmap = Assets.loadBitmap("hairStuffs/" + capacity + "/" + ColorUtil.colorName(styleId) + ".png");
                break;
            default:
                // A cached bitmap returns at once without running the hue filter; the cache key is
                // itemId, not styleId.
                bitmap = App.loadCachedBitmap("hairStuffs", "" + itemId);
                if (bitmap != null) {
                    break;
                }
                // tint the red variant and cache the result
                bitmap = Assets.loadBitmap("hairStuffs/" + capacity + "/Red.png");
                // Style 2 passes 0.5 instead of 1 as the last argument.
                bitmap = Assets.hueFilter(bitmap, ColorUtil.colorHue(styleId), styleId == 2 ? 0.5f : 1);
                // Only a non-null result is saved, so a failed tint is attempted again on the next
                // call.
                if (bitmap != null) {
                    App.saveBitmap(bitmap, "hairStuffs", "" + itemId);
                }
                break;
        }
        return bitmap;
    }
}
