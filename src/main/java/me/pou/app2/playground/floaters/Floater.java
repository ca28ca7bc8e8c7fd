/*
 * An unlockable floater whose colour index is its itemId minus its capacity; that index picks the
 * icon, the label and the card colour. loadIcon reads a few colours straight from asset files. It
 * tints the red bitmap for every other colour and caches the tinted copy under the item id.
 * folderFor, getCost and getLabel only recognise the value 100 and otherwise give an empty name,
 * zero or an empty label.
 */
package me.pou.app2.playground.floaters;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Floater extends UnlockableItem {
    /**
     * Arguments are reordered for the superclass: the constant 29 comes first, then the second
     * argument, then the first, third and fourth.
     */
    public Floater(int n, int n2, int n3, int n4) {
        super(29, n2, n, n3, n4);
    }
    
    /**
     * Case 100 falls through to the default return, so 100 gives "floaters" and any other value
     * gives the empty string.
     */
    public static String folderFor(int n) {
        String string = "";
        switch(n) {
            case 100: {
                string = "floaters";
            }
            default: {
                return string;
            }
        }
    }
    
    /**
     * The colour index, for example itemId 103 with capacity 100 gives 3.
     */
    public int getRemaining() {
        return this.itemId - this.capacity;
    }
    
    @Override
    public Bitmap loadIcon(App app) {
        int n = this.itemId - this.capacity;
        Object bitmap;
        // Indices 1, 6, 18 and 19 have their own PNG under floaters/<capacity>/, named by colour;
        // every other index goes through the tint path.
        switch (n) {
            case 1: 
            case 6:
            case 18:
            case 19:
                bitmap = Assets.loadBitmap("floaters/" + this.capacity + "/" + ColorUtil.colorName(n) + ".png");
                break;
            default:
                // Other colours are tinted from the red bitmap and cached
                String s = new StringBuilder(String.valueOf(this.itemId)).toString();
                bitmap = App.loadCachedBitmap("floaters", s);
                if (bitmap != null) {
                    break;
                }
                Bitmap tmp = Assets.loadBitmap("floaters/" + this.capacity + "/red.png");
                bitmap = Assets.hueFilter(tmp, ColorUtil.colorHue(n), (n == 2) ? 0.5f : 1.0f);
                // If the tint returns null, nothing is saved and null is returned.
                if (bitmap == null) {
                    break;
                }
                App.saveBitmap((Bitmap)bitmap, "floaters", s);
                
                break;
        }
        return (Bitmap)bitmap;
    }
    
    /**
     * Capacity 100 costs 40; any other capacity costs 0.
     */
    public int getCost() {
        int n = 0;
        switch (this.capacity) {
            case 100: {
                n = 40;
            }
        }
        return n;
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
