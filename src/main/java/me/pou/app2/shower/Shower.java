/*
 * Shower item of type 31 whose icon and label come from a color index, computed as itemId minus
 * capacity. Five indices load their own image. The rest are made by hue-shifting the red image
 * once and caching the result under the item id.
 */
package me.pou.app2.shower;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Shower extends UnlockableItem {

	public Shower(int category, int itemId, int cash, int maxLevel) {
		super(31, itemId, category, cash, maxLevel);
	}

	/**
	 * Only category 100 has a folder. Any other category gives an empty string.
	 */
	public static String getShowerFolder(int category) {
		switch (category) {
			case 100:
				return "showers";
			default:
				return "";
		}
	}

	public int getPadding() {
		return 20;
	}

	public int getSpacing() {
		return 20;
	}

	@Override
	public Bitmap loadIcon(App activity) {
		Bitmap icon = null;

		// For example, item 105 with capacity 100 gives index 5.
		int colorIndex = itemId - capacity;

		switch (colorIndex) {
			case 1:
			case 2:
			case 6:
			case 18:
			case 19:
				icon = Assets.loadBitmap("showers/" + capacity + "/" + ColorUtil.colorName(colorIndex) + ".png");
				break;
			default:
				// other colours are tinted from the red image and cached
				String key = "" + itemId;
				// A cache hit skips the filter. A null result means the tinted copy still has to
				// be made.
				icon = App.loadCachedBitmap("showers", key);
				if (icon == null) {
					float saturation = (colorIndex == 2) ? 0.5f : 1f;
					icon = Assets.hueFilter(Assets.loadBitmap("showers/" + capacity + "/red.png"), ColorUtil.colorHue(colorIndex), saturation);
					// The bitmap is saved only when the filter produced one, so a failed tint is
					// attempted again on the next load.
					if (icon != null) {
						App.saveBitmap(icon, "showers", key);
					}
				}
				break;
		}
		return icon;
	}

	public String getLabel(App a) {
		String label = "";
		// Any capacity other than 100 gives an empty label.
		switch (capacity) {
			case 100:
				label = a.resolveStringName(ColorUtil.colorName(itemId - capacity));
				break;
		}
		return label;
	}
}
