/*
 * Represents one wallpaper as an unlockable item with a plain color, and supplies its group label,
 * preview image and name. Capacity groups 600, 620 and 640 are color variants: the color index is
 * the item id minus the capacity. Colors 1, 6, 18 and 19 have their own image, and the other
 * colors are hue-tinted copies of the group's red image, cached by item id. Every other wallpaper
 * loads one image named after its item id.
 */
package me.pou.app2.wallpaper;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Wallpaper extends UnlockableItem {
	public int color;

	public Wallpaper(int capacity, int itemId, int color, int price, int maxLevel) {
		super(17, itemId, capacity, price, maxLevel);
		this.color = color;
	}

	public static String getLabel(int capacity) {
		String r = "";

		switch (capacity) {
		// Capacities 100 to 400 and 700 return already localized text plus a pattern number; e.g.
		// 700 gives the patterns text followed by 5. The other listed capacities return a key or a
		// plain name, and unknown capacities return an empty string.
		case 0:
			r = "colors";
			break;
		case 100:
			r += App.getLocalizedStringByName("patterns") + " " + 1;
			break;
		case 200:
			r += App.getLocalizedStringByName("patterns") + " " + 2;
			break;
		case 300:
			r += App.getLocalizedStringByName("patterns") + " " + 3;
			break;
		case 400:
			r += App.getLocalizedStringByName("patterns") + " " + 4;
			break;
		case 700:
			r += App.getLocalizedStringByName("patterns") + " " + 5;
			break;
		case 500:
			r = "christmas";
			break;
		case 600:
			r = "Brick";
			break;
		case 620:
			r = "Wood";
			break;
		case 640:
			r = "Stone";
			break;
		}
		return r;
	}

	@Override
	public Bitmap loadIcon(App app) {
		Bitmap r = null;

		switch (capacity) {
		case 600:
		case 620:
		case 640:
			// E.g. item 625 has color index 5 in group 620, so its image is the tinted red image
			// saved as file 625.
			int colorIndex = itemId - capacity;

			switch (colorIndex) {
			case 1:
			case 6:
			case 18:
			case 19:
				// these colors have their own image
				r = Assets.loadBitmap("wallpapers/" + capacity + "/" + ColorUtil.colorName(colorIndex) + ".png");
				break;
			default:
				// tinted copy of the red image, cached by item id
				String file = "" + itemId;
				r = App.loadCachedBitmap("wallpapers", file);
				if (r == null) {
					r = Assets.loadBitmap("wallpapers/" + capacity + "/red.png");
					r = Assets.hueFilter(r, ColorUtil.colorHue(colorIndex), colorIndex == 2 ? 0.5f : 1);
					if (r != null)
						App.saveBitmap(r, "wallpapers", file);
				}
			}
			break;
		default:
			r = Assets.loadBitmap("wallpapers/" + itemId + ".png");
		}
		return r;
	}

	public String getTitle(App app) {
		String r = "";

		switch (capacity) {
		// Only the color-variant groups have a title; other wallpapers return an empty string.
		case 600:
		case 620:
		case 640:
			r = app.resolveStringName(ColorUtil.colorName(itemId - capacity));
			break;
		}
		return r;
	}
}
