/*
 * Describes a flower item. Capacities 40 and 60, named "tulips" and "roses", are color variants
 * built like clouds: a dedicated image for some stages, otherwise a hue-shifted, cached red
 * template. Every other capacity loads "flowers/<itemId>.png". Capacity 40 also gets a drawing
 * offset of (-8, 12) units; all others get (0, 0).
 */
package me.pou.app2.g.h.flowers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Flower extends UnlockableItem {

	public Flower(int capacity, int itemId, int price, int levelCap) {
		// Note that super receives (24, itemId, capacity), in a different order from this
		// constructor's arguments.
		super(24, itemId, capacity, price, levelCap);
	}

	public static int getOffsetX(int index) {
		return index == 40 ? -8 : 0;
	}

	/**
	 * Returns the red template for a group, which serves as that group's icon.
	 */
	public static Bitmap loadGroupIcon(int flowerScale, AssetManager assets) {
		return Assets.loadBitmap("flowers/"
				+ flowerScale + "/red.png");
	}

	public static int getOffsetY(int index) {
		return index == 40 ? 12 : 0;
	}

	public static String typeName(int scale) {
		switch (scale) {
		case 40: return "tulips";
		case 60: return "roses";
		}
		return "";
	}

	@Override
	public Bitmap loadIcon(App context) {
		Bitmap icon = null;
		// Example: Flower(40, 43) has stage 3, so it is a tinted template cached as "43".
		// Flower(60, 78) has stage 18 and loads its own file. Flower(0, 5) loads "flowers/5.png".
		if (capacity == 40 || capacity == 60) {
			int stage = itemId - capacity;
			switch (stage) {
			case 18:
			case 19:
			case 6:
				icon = Assets.loadBitmap("flowers/"
						+ capacity + "/" + ColorUtil.colorName(stage) + ".png");
				break;
			default:
				String cacheName = "" + itemId;
				icon = App.loadCachedBitmap("flowers", cacheName);
				if (icon != null)
					break;

				// tint the red template and cache the result
				Bitmap cloud = Assets.loadBitmap("flowers/"
								+ capacity + "/red.png");
				// Unlike clouds, every tinted stage passes 1 as the last argument.
				cloud = Assets.hueFilter(cloud,
						ColorUtil.colorHue(stage), 1);
				if (cloud != null) {
					icon = cloud;
					App.saveBitmap(icon, "flowers", cacheName);
				}
			}
		}
		else {
			icon = Assets.loadBitmap("flowers/" + itemId + ".png");
		}
		return icon;
	}
}
