/*
 * Represents one purchasable beard as an item whose code packs a color index and a beard tier. The
 * constructor encodes the pair, and getIndex and getBeardId split it apart again. The tier is the
 * owning collection's id, and it picks the level requirement, the cash cost and the drawing scale.
 * Images come from loadImage, which recolors the tier's base asset and caches the result for every
 * color except 6.
 */
package me.pou.app2.beards;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;

public class Beard extends Item {
	
	public Beard(ItemCollection type, int id) {
		super(type, encodeId(type.getId(), id));
	}
	
	/**
	 * Recovers the tier from an encoded code, e.g. 7030 % 1000 = 30; this only works while tiers
	 * stay below 1000.
	 */
	public static int getBeardId(int itemId) {
		return itemId % 1000;
	}
	
	// the beard type sits in the lowest three digits, the color index above them
	public static int encodeId(int beardType, int id) {
		// Example: color index 7 on tier 30 gives 7 * 1000 + 30 = 7030.
		return id * 1000 + beardType;
	}

	@Override
	public int getKind() {
		return 36;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		int cost = 0;
		// Tiers other than 10, 20 or 30 fall through and require level 0.
		switch (getTier()) {
		case 10: cost = 20; break;
		case 20: cost = 40; break;
		case 30: cost = 60; break;
		}
		return cost;
	}

	@Override
	public int getCost(Upgrade upgrade) {
		int cash = 0;
		// An unknown tier yields a cost of 0.
		switch (getTier()) {
		case 10: cash = 299; break;
		case 20: cash = 599; break;
		case 30: cash = 999; break;
		}
		return cash;
	}
	
	public int getTier() {
		return group.getId();
	}

	public int getIndex() {
		// Integer division drops the tier, e.g. 7030 / 1000 = 7.
		return getCode() / 1000;
	}
	
	public int getColor() {
		return ColorUtil.colorArgb(getIndex());
	}
	
	public float getScale() {
		float scale = 0.0f;
		switch (getTier()) {
		case 10: scale = 40.0f; break;
		case 20: scale = 45.0f; break;
		case 30: scale = 55.0f; break;
		}
		return scale;
	}
	
	public String getLabel() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getIndex()));
	}
	
	public Bitmap getImage() {
		return loadImage(getTier(), getIndex());
	}

	public static Bitmap loadImage(int tier, int index) {
		Bitmap image;
		if (index == 6) { // color 6 uses the asset as it is
			String path = "beards/" + tier + ".png";
			image = Assets.loadBitmap(path);
		} else { // other colors are filtered from the asset and cached
			// The key combines tier and color, e.g. tier 20 color 3 gives "20_3", so each pair is
			// filtered once and then reused.
			String key = new StringBuilder("").append(tier).append("_").append(index).toString();
			image = App.loadCachedBitmap("beards", key);
			// On a cache miss the base asset is recolored; a null filter result is returned as is
			// and not saved, so the next call tries again.
			if (image == null) {
				Bitmap source = Assets.loadBitmap("beards/" + tier + ".png");
				image = ColorUtil.applyFilterDefault(source, index);
				if (image != null) {
					App.saveBitmap(image, "beards", key);
				}
			}
		}
		return image;
	}
}
