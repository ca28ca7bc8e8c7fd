/*
 * A phone item whose icon and label come from a colour index, the offset of its id above its
 * capacity. Some colours load a ready image; the others are tinted from the red image of the same
 * folder and cached under the item id.
 */
package me.pou.app2.phone;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Phone extends UnlockableItem {

    public Phone(int category, int kind, int netCostMin, int netCostMax) {
        // UnlockableItem takes the id before the category, the reverse of this constructor's parameter order.
        super(20, kind, category, netCostMin, netCostMax);
    }

    public static String getFolderName(int category) {
        switch (category) {
            case 100: return "phones";
            default: return "";
        }
    }

    @Override
    public Bitmap loadIcon(App app) {
        Bitmap bitmap;
        // For example, id 106 with capacity 100 gives colour index 6, which is in the direct-load
        // list below.
        int n = itemId - capacity;

        switch (n) {
            case 1: case 2: case 6: case 18: case 19: {
                String path = "phones/" + capacity + "/" + ColorUtil.colorName(n) + ".png";
                bitmap = Assets.loadBitmap(path);
                break;
            }

            default: {
                String key = itemId + "";
                bitmap = App.loadCachedBitmap("phones", key);

                // Other colours are tinted from the red phone and cached
                if (bitmap == null) {
                    bitmap = Assets.loadBitmap("phones/" + capacity + "/red.png");
                    bitmap = Assets.hueFilter(bitmap, ColorUtil.colorHue(n), 1f, true);
                    // Only a non-null result is cached, so a failed load is retried on the next
                    // call.
                    if (bitmap != null) App.saveBitmap(bitmap, "phones", key);
                }
            }
        }

        return bitmap;
    }

    public String getLabel(App app) {
        switch (capacity) {
            case 100: return app.resolveStringName(ColorUtil.colorName(itemId - capacity));
            default: return "";
        }
    }

}
