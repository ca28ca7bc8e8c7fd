/*
 * Represents one soap color as an unlockable shop item and builds its icon, its bubble image and
 * its displayed name. The color index is the item id minus the capacity, so item 118 with capacity
 * 100 is color 18. Colors 1, 6 and 18 each load their own image. Every other color takes the red
 * image, tints it to that color's hue and saves the result, so later calls read the cached copy.
 */
package me.pou.app2.soap;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Soap extends UnlockableItem {
	public Soap(int capacity, int itemId, int price, int maxLevel) {
		// The constructor's capacity and item id are passed to the superclass in a different
		// order, after the fixed value 19.
		super(19, itemId, capacity, price, maxLevel);
	}

	/**
	 * Only capacity 100 maps to a folder name; any other capacity gives an empty string.
	 */
	public static String getFolder(int capacity) {
		String r = "";

		switch (capacity) {
		case 100:
			r = "soaps";
		}
		return r;
	}

	@Override
	public Bitmap loadIcon(App app) {
		Bitmap r = null;

		int colorIndex = itemId - capacity;

		switch (colorIndex) {
		case 1:
		case 6:
		case 18:
			// these colors have their own image
			r = Assets.loadBitmap("soaps/" + capacity + "/" + ColorUtil.colorName(colorIndex) + ".png");
			break;
		default:
			// tinted copy of the red image, cached by item id
			String file = "" + itemId;
			r = App.loadCachedBitmap("soaps", file);
			if (r == null) {
				r = Assets.loadBitmap("soaps/" + capacity + "/red.png");
				// Color 2 gets 0.5 as the third argument instead of 1. A null result is returned
				// without being cached, so the next call loads and tints the image again.
				r = Assets.hueFilter(r, ColorUtil.colorHue(colorIndex), colorIndex == 2 ? 0.5f : 1);
				if (r != null)
					App.saveBitmap(r, "soaps", file);
			}
		}
		return r;
	}

	public Bitmap loadBubble(App app) {
		Bitmap r = null;

		int colorIndex = itemId - capacity;

		switch (colorIndex) {
		case 1:
		case 6:
		case 18:
			// these colors have their own image
			r = Assets.loadBitmap("soaps/bubble/" + ColorUtil.colorName(colorIndex) + ".png");
			break;
		default:
			// tinted copy of the red bubble, cached by color index
			String file = "" + colorIndex;
			r = App.loadCachedBitmap("bubbles", file);
			if (r == null) {
				r = Assets.loadBitmap("soaps/bubble/red.png");
				r = Assets.hueFilter(r, ColorUtil.colorHue(colorIndex), colorIndex == 2 ? 0.5f : 1);
				if (r != null)
					App.saveBitmap(r, "bubbles", file);
			}
		}
		return r;
	}

	public String getTitle(App app) {
		String r = "";

		switch (capacity) {
		case 100:
			r = app.resolveStringName(ColorUtil.colorName(itemId - capacity));
			break;
		}
		return r;
	}
}
