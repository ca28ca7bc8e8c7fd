package me.pou.app2.phone;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.shop.dialog.ShopItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Phone extends ShopItem {

    public Phone(int category, int kind, int netCostMin, int netCostMax) {
        // ShopItem takes kind before category, the reverse of this constructor's parameter order.
        super(20, kind, category, netCostMin, netCostMax);
    }

    /**
     * Only category 100 has a folder; any other category returns an empty string.
     */
    public static String getFolderName(int category) {
        switch (category) {
            case 100: return "phones";
            default: return "";
        }
    }

    @Override
    public Bitmap getIcon(App app) {
        Bitmap bitmap;
        // The colour index is the id's offset within its category, e.g. id 106 in category 100
        // gives 6.
        int n = id - category;

        switch (n) {
            // These indices have their own image file, named after the colour.
            case 1: case 2: case 6: case 18: case 19: {
                String path = "phones/" + category + "/" + ColorUtil.colorName(n) + ".png";
                bitmap = Assets.loadBitmap(path);
                break;
            }

            default: {
                String itemId = id + "";
                bitmap = App.loadCachedBitmap("phones", itemId);

                // Other colours are tinted from the red phone and cached
                if (bitmap == null) {
                    bitmap = Assets.loadBitmap("phones/" + category + "/red.png");
                    bitmap = Assets.tint(bitmap, ColorUtil.tintColor(n), 1f, true);
                    // A null tint result is not cached and is returned as null.
                    if (bitmap != null) App.saveCachedBitmap(bitmap, "phones", itemId);
                }
            }
        }

        return bitmap;
    }

    public String getLabel(App app) {
        switch (category) {
            case 100: return app.resolveStringName(ColorUtil.colorName(id - category));
            default: return "";
        }
    }

}
