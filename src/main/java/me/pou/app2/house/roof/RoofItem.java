/*
 * Describes one roof by packing shape, tile style and colour into its id. The thousands digit
 * selects the outline, the hundreds digit the tile style, and the last two digits the colour
 * index. The item derives its icon from those parts, caching filtered bitmaps by id, and builds
 * the outline path used to draw it.
 */
package me.pou.app2.house.roof;

import android.graphics.Bitmap;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class RoofItem extends UnlockableItem {

    /**
     * styleAndShape is shape plus style (e.g. 3200), and id adds the colour index (e.g. 3207).
     */
    public RoofItem(int styleAndShape, int id, int price, int level) {
        super(23, id, styleAndShape, price, level);
    }

    /**
     * Maps the style parts 0, 100, 200 and 300 to a name; any other value gives an empty string.
     */
    public static String styleName(int style) {
        switch (style) {
            case 0:
                return "colors";
            case 100:
                return App.getLocalizedStringByName("roof_tiles") + " " + 1;
            case 200:
                return App.getLocalizedStringByName("roof_tiles") + " " + 2;
            case 300:
                return App.getLocalizedStringByName("roof_tiles") + " " + 3;
            default:
                return "";
        }
    }

    @Override
    public Bitmap loadIcon(App app) {
        // Colour index 6 has its own image per style. Every other index is recoloured from that
        // style's red image, and the result is cached under the item id so the filter runs once.
        int shape = getShape();

        if (shape == 6) {
            return Assets.loadBitmap("house/roofs/" + getStyle() + "/" + ColorUtil.colorName(shape) + ".png");
        } else {
            String fileName = String.valueOf(itemId);
            Bitmap bitmap = App.loadCachedBitmap("house/roofs", fileName);
            if (bitmap == null) {
                bitmap = ColorUtil.applyFilterDefault(Assets.loadBitmap("house/roofs/" + getStyle() + "/red.png"), shape);
                if (bitmap != null) {
                    App.saveBitmap(bitmap, "house/roofs", fileName);
                }
            }
            return bitmap;
        }
    }

    /**
     * True for the tile styles. 2105 gives 105 > 100, while plain-colour 2005 gives 5.
     */
    public boolean hasOffset() {
        return itemId % 1000 > 100;
    }

    /**
     * Keeps the hundreds digit, e.g. 3207 → 207 → 2 → 200.
     */
    public int getStyle() {
        return itemId % 1000 / 100 * 100;
    }

    public String describe(App app) {
        return app.resolveStringName(ColorUtil.colorName(getShape()));
    }

    /**
     * The colour index, e.g. 3207 → 7.
     */
    public int getShape() {
        return itemId % 100;
    }

    /**
     * Builds the outline relative to a baseline centred at the origin, with negative y upward and
     * a half-width of 160 scaled by App.scaleX. The path starts at the origin, so it is a point of
     * each closed shape.
     */
    public Path getOutline() {
        Path path = new Path();
        float width;
        // Drops the lower three digits, e.g. 3207 → 3000. Ids outside 1000–7000 return an empty
        // path.
        switch (itemId / 1000 * 1000) {
            case 1000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                path.lineTo(0, -width);
                path.lineTo(width, 0);
                path.close();
                break;
            case 2000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                path.lineTo(0, -0.5f * width);
                path.lineTo(width, 0);
                path.close();
                break;
            case 3000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                // A cubic curve with both control points one half-width above the ends gives a
                // rounded dome.
                path.cubicTo(-width, -width, width, -width, width, 0);
                path.close();
                break;
            case 4000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                // Shapes 4000 and 5000 are mirror images: a single slope rising to 0.8 of the
                // half-width on one side.
                path.lineTo(1 * width, -0.8f * width);
                path.lineTo(width, 0);
                path.close();
                break;
            case 5000:
                width = 160 * App.scaleX;
                path.lineTo(width, 0);
                path.lineTo(-1 * width, -0.8f * width);
                path.lineTo(-width, 0);
                path.close();
                break;
            case 6000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                path.lineTo(-0.8f * width, -0.9f * width);
                path.lineTo(0.8f * width, -0.9f * width);
                path.lineTo(width, 0);
                path.close();
                break;
            case 7000:
                width = 160 * App.scaleX;
                path.lineTo(-width, 0);
                path.lineTo(-0.8f * width, -0.5f * width);
                path.lineTo(0.8f * width, -0.5f * width);
                path.lineTo(width, 0);
                path.close();
                break;
        }
        return path;
    }
}
