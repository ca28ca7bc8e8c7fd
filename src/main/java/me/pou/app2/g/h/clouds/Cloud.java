/*
 * Describes a purchasable cloud, where the stage is itemId minus capacity and picks its color. The
 * icon comes from a dedicated image for some stages; for the others it is a hue-shifted red
 * template that is saved once and then read back from the cache. getLabel turns the stage's color
 * name into display text, but only for capacity 100.
 */
package me.pou.app2.g.h.clouds;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Cloud extends UnlockableItem {

	public Cloud(int capacity, int itemId, int price, int levelCap) {
		// The constant 26 goes first, and the super order is (itemId, capacity), which is the
		// reverse of this constructor's own parameter order.
		super(26, itemId, capacity, price, levelCap);
	}

	public static String typeName(int type) {
		switch (type) {
		case 100:
			return "clouds";
		}
		return "";
	}

	public int getStage() {
		return itemId - capacity;
	}

	/**
	 * Example: Cloud(100, 118) has stage 18 and loads "clouds/100/<color>.png" directly.
	 * Cloud(100, 105) has stage 5, so it tints "clouds/100/red.png" by colorHue(5) and caches the
	 * result as "105".
	 */
	@Override
	public Bitmap loadIcon(App context) {
		int stage = itemId - capacity;

		Bitmap icon = null;
		switch (stage) {
		case 18:
		case 19:
		case 6:
			icon = Assets.loadBitmap("clouds/"
					+ capacity + "/" + ColorUtil.colorName(stage) + ".png");
			break;
		default:
			// The cache key is the full itemId, not the stage, so each capacity/stage pair gets
			// its own file.
			String cacheName = "" + itemId;
			icon = App.loadCachedBitmap("clouds", cacheName);
			if (icon != null)
				break;

			// tint the red template and cache the result
			Bitmap cloud = Assets.loadBitmap("clouds/"
							+ capacity + "/red.png");
			// Stage 2 passes 0.5 as the last hueFilter argument; every other tinted stage passes
			// 1.
			cloud = Assets.hueFilter(cloud,
					ColorUtil.colorHue(stage), stage == 2 ? .5f : 1);
			// A failed filter leaves icon null and skips the save, so a later call tries again.
			if (cloud != null) {
				icon = cloud;
				App.saveBitmap(icon, "clouds", cacheName);
			}
		}
		return icon;
	}

	/**
	 * Any capacity other than 100 yields the empty label.
	 */
	public String getLabel(App context) {
		String label = "";
		switch (capacity) {
		case 100:
			label = context.resolveStringName(ColorUtil.colorName(itemId
					- capacity));
			break;
		}
		return label;
	}
}
