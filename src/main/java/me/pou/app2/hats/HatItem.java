/*
 * A shop item for one hat, where capacity holds the hat type (100, 500, 600 …) and itemId the
 * specific hat. Static lookups map a type to its name key, to the item id whose icon stands for
 * it, and to the card's size value. Instance methods give drawing offsets per type, the icon
 * bitmap and the display label. For the colour types 580, 600, 620, 740, 760 and 780, itemId minus
 * capacity is a colour index, which feeds ColorUtil for both the icon and the label.
 */
package me.pou.app2.hats;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class HatItem extends UnlockableItem {
    private String style;

    public HatItem(int type, int id, String style, int baseCost, int maxLevel) {
        super(11, id, type, baseCost, maxLevel);
        this.style = style;
    }

    public static String nameOf(int type) {
        switch (type) {
        case 0:
            return "hats";
        case 100:
            return "Mafia";
        case 200:
            return "witch";
        case 300:
            return "white";
        case 310:
            return "colors";
        case 400:
            return "Ascot";
        case 500:
            return "pirate";
        case 580:
            return "Beret";
        case 600:
            return "Cap";
        case 620:
            return "Rap Cap";
        case 700:
            return "santa";
        case 740:
            return "Bobble";
        case 760:
            return "gnome";
        case 780:
            return "elf";

        case 3000:
            return "Posh";
        case 7000:
            return "christmas";
        }
        // Unknown types give an empty key.
        return "";
    }

    // Id of the item whose icon stands for the given category.
    public static int imageId(int type) {
        switch (type) {
        case 100:
            return 110;
        case 200:
            return 211;
        case 300:
            return 303;
        case 310:
            return 317;
        case 400:
            return 408;
        case 500:
            return 501;
        case 580:
            return 582;
        case 600:
            return 617;
        case 620:
            return 638;
        case 700:
            return 701;
        case 740:
            return 759;
        case 760:
            return 766;
        case 780:
            return 796;
        case 3000:
            // Group 3000 uses item 315, and group 7000 shares 701 with type 700. Any other type,
            // including 0, falls back to item 102.
            return 315;
        case 7000:
            return 701;

        default:
            return 102;
        }
    }

    /**
     * HatCard passes this value next to 440 when it builds its Item. Types not listed get 140.
     */
    public static int getTextY(int type) {
        switch (type) {
        case 100:
            return 160;

        case 200:
        case 760:
        case 780:
            return 230;

        case 580:
            return 100;

        case 700:
        case 740:
            return 180;

        case 620:
            return 150;

        default:
            return 140;
        }
    }

    /**
     * Per-type offsets; types not listed get 0 here and in getYOffset.
     */
    public int getXOffset() {
        switch (capacity) {
        case 100:
        case 500:
            return 40;
        case 300:
        case 310:
        case 400:
            return 50;
        case 600:
            return 53;
        case 740:
            return 20;
        case 580:
            return 65;
        case 700:
            return 30;
        case 620:
            return 44;
        case 780:
            return -10;
        case 760:
            return -5;
        }
        return 0;
    }

    public int getYOffset() {
        switch (capacity) {
        case 580:
            return 11;
        case 700:
            return 20;
        case 300:
        case 310:
            return 40;
        case 620:
            return -30;
        case 400:
            return 25;
        case 600:
            return -20;
        case 780:
            return 1;
        case 760:
            return 5;
        }
        return 0;
    }

    // Colour variants are derived from the red base image and cached by item id.
    @Override
    public Bitmap loadIcon(App app) {
        Bitmap bitmap;
        switch (capacity) {
        case 620:
        case 780:
            // For 620 and 780, colour ids 1, 2, 6, 18 and 19 have their own image files, and every
            // other id is hue-shifted from red.png and cached. Example: item 625 gives colour 5,
            // which has no file, so red.png is tinted and saved under id "625" for later calls.
            int colorId = itemId - capacity;
            switch (colorId) {
            case 1:
            case 2:
            case 6:
            case 18:
            case 19:
                return Assets.loadBitmap("hats/" + capacity + "/" + ColorUtil.colorName(colorId) + ".png");
            default:
                String id = "" + itemId;
                bitmap = App.loadCachedBitmap("hats", id);
                if (bitmap == null) {
                    bitmap = Assets.loadBitmap("hats/" + capacity + "/red.png");
                    bitmap = Assets.hueFilter(bitmap, ColorUtil.colorHue(colorId), 1, capacity == 780);
                    if (bitmap != null) {
                        App.saveBitmap(bitmap, "hats", id);
                    }
                }
                return bitmap;
            }
        case 580:
        case 600:
        case 760:
        case 740:
            int type = capacity;
            colorId = itemId - type;
            // In these types only colour 6 uses red.png unchanged, and every other colour goes
            // through applyFilterDefault. Example: item 606 gives colour 6.
            if (colorId == 6) {
                return Assets.loadBitmap("hats/" + type + "/red.png");
            }
            String id = "" + itemId;
            bitmap = App.loadCachedBitmap("hats", id);
            if (bitmap == null) {
                bitmap = Assets.loadBitmap("hats/" + type + "/red.png");
                if ((bitmap = ColorUtil.applyFilterDefault(bitmap, colorId)) != null) {
                    App.saveBitmap(bitmap, "hats", id);
                }
            }

            // After the break, the method reaches the final return of bitmap.
            break;
        default:
            // Item 702 is the only hat outside the colour types that is built by tinting: the
            // type-700 red image is hue-shifted to colour 16 and cached. Other hats load
            // "hats/<type>/<style>.png", for example "hats/500/white.png" for item 501.
            if (itemId == 702) {
                id = "" + itemId;
                bitmap = App.loadCachedBitmap("hats", id);
                if (bitmap == null) {
                    bitmap = Assets.loadBitmap("hats/700/red.png");
                    bitmap = Assets.hueFilter(bitmap, ColorUtil.colorHue(16), 1, true);
                    if (bitmap != null) {
                        App.saveBitmap(bitmap, "hats", id);
                    }
                }
            } else {
                bitmap = Assets.loadBitmap("hats/" + capacity + "/" + style + ".png");
            }
            break;
        }
        return bitmap;
    }

    public String getLabel(App app) {
        if (capacity == 580 || capacity == 600 || capacity == 620 || capacity == 740 || capacity == 760
                || capacity == 780) {
            // Colour types take their label from the colour index; for example, item 615 is colour
            // 15.
            return app.resolveStringName(ColorUtil.colorName(itemId - capacity));
        }

        // Hyphenated styles are localized part by part and joined again, so "black-white" becomes
        // localized "black" and "white" with a hyphen between them.
        if (style.contains("-")) {
            String[] styles = style.split("-");
            String[] parts = new String[styles.length];
            for (int i = 0; i < styles.length; i++) {
                parts[i] = app.resolveStringName(styles[i]);
            }
            return TextUtils.join("-", parts);
        }
        return style == null ? "" : app.resolveStringName(style);
    }
}
