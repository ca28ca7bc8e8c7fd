/*
 * An unlockable goal whose colour index is its itemId minus its capacity; that index picks the
 * icon, the label and the card colour. loadIcon reads three colours straight from asset files. It
 * tints the red bitmap for every other colour and caches the tinted copy under the item id.
 * folderFor and getLabel only recognise the value 100.
 */
package me.pou.app2.playground.goals;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Goal extends UnlockableItem {
    public Goal(int n, int n2, int n3, int n4) {
        // Arguments are reordered for the superclass: the constant 25 comes first, then the second
        // argument, then the first, third and fourth.
        super(25, n2, n, n3, n4);
    }

    /**
     * Case 100 falls through to the default return, so 100 gives "goals" and any other value gives
     * the empty string.
     */
    public static String folderFor(int n) {
        String string = "";
        switch(n) {
            case 100: {
                string = "goals";
            }
            default: {
                return string;
            }
        }
    }

    /**
     * The colour index, for example itemId 102 with capacity 100 gives 2.
     */
    public int getRemaining() {
        return this.itemId - this.capacity;
    }

    @Override
    public Bitmap loadIcon(App app) {
        int n = this.itemId - this.capacity;
        Object bitmap;
        // Only indices 1, 6 and 18 have their own PNG under goals/<capacity>/; every other index
        // goes through the tint path.
        switch (n) {
            case 1: 
            case 6:
            case 18:
                bitmap = Assets.loadBitmap("goals/" + this.capacity + "/" + ColorUtil.colorName(n) + ".png");
                break;
            default:
                // Other colours are tinted from the red bitmap and cached
                String s = new StringBuilder(String.valueOf(this.itemId)).toString();
                bitmap = App.loadCachedBitmap("goals", s);
                if (bitmap != null) {
                    break;
                }
                Bitmap tmp = Assets.loadBitmap("goals/" + this.capacity + "/red.png");
                bitmap = Assets.hueFilter(tmp, ColorUtil.colorHue(n), (n == 2) ? 0.5f : 1.0f);
                // If the tint returns null, nothing is saved and null is returned.
                if (bitmap == null) {
                    break;
                }
                App.saveBitmap((Bitmap)bitmap, "goals", s);

                break;
        }
        return (Bitmap)bitmap;
    }

    /**
     * For capacity 100, the colour name of the index is resolved as a string resource name; other
     * capacities get an empty label.
     */
    public String getLabel(App app) {
        String string = "";
        switch (this.capacity) {
            case 100: {
                string = app.resolveStringName(ColorUtil.colorName(this.itemId - this.capacity));
            }
        }
        return string;
    }
}
