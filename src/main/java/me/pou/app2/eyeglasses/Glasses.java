/*
 * Models one eyeglasses item whose code packs a style id, a color variant and a secondary variant.
 * Price, level and vertical offset come from the style. Rendering tints a red base asset per
 * variant and caches the result under a key derived from the code. renderFull layers the side
 * bitmap beneath the front one when a secondary variant is set.
 */
package me.pou.app2.eyeglasses;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;

public class Glasses extends Item {

	public Glasses(ItemCollection group, int index) {
		super(group, index);
	}
	
	private int getBasePrice() {
		int price;
		// Unlisted styles cost 1.
		switch (getStyleId()) {
		case 10: price = 699; break;
		case 20: price = 999; break;
		case 40: price = 399; break;
		case 50: price = 1399; break;
		case 30: price = 2399; break;
		case 31: price = 4399; break;
		default: price = 1; break;
		}
		return price;
	}
	
	@Override
	public int getKind() {
		return 5;
	}
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		int price = 1;
		// Style 40 and unlisted styles need level 1.
		switch (getStyleId()) {
		case 10: price = 8; break;
		case 20: price = 16; break;
		case 50: price = 24; break;
		case 30: price = 32; break;
		case 31: price = 48; break;		
		}
		return price;
	}
	
	// code layout: secondary variant * 100000 + variant * 1000 + style id
	public int getStyleId() {
		// For example, code 205030 gives style 30, variant 5 (205 % 100) and secondary variant 2
		// (205030 / 100000).
		return getCode() % 1000;
	}

	@Override
	public int getCost(Upgrade upgrade) {
		int cost = getBasePrice();
		// For example, style 30 with secondary variant 2 costs 2399 + 100 = 2499.
		if (getSecondaryVariant() > 0) cost += 100;
		return cost;
	}
	
	public int getVariant() {
		return getCode() / 1000 % 100;
	}
	
	public int getSecondaryVariant() {
		return getCode() / 100000;
	}
	
	public String getDisplayName() {
		String name = App.getLocalizedStringByName(ColorUtil.colorName(getVariant()));
		// The secondary color is appended only for items grouped under an EyeglassesSeries and
		// only when that variant is non-zero.
		if (group instanceof EyeglassesSeries) {
			int variant2 = getSecondaryVariant();
			if (variant2 != 0) {
				name = name + "-" + App.getLocalizedStringByName(ColorUtil.colorName(variant2));
			}
		}
		return name;
	}
	
	public Bitmap renderFront() {
		int styleId = getStyleId();
		int variant = getVariant();
		Bitmap bmp;
		// Variant 6 uses the red asset as is, with no filtering or caching.
		if (variant == 6) {
			bmp = Assets.loadBitmap("eyeglasses/" + styleId + "/red.png");
		}
		else {
			// For example, style 30 with variant 5 is cached as "30f5". On a miss, the red asset
			// is filtered and then saved under that key.
			String code = styleId + "f" + variant;
			bmp = App.loadCachedBitmap("eyeglasses", code);
			if (bmp == null) {
				bmp = ColorUtil.applyFilterDefault(
						Assets.loadBitmap("eyeglasses/" + styleId + "/red.png"),
						variant);
				App.saveBitmap(bmp, "eyeglasses", code);
			}
		}
		return bmp;
	}
	
	public Bitmap renderSide() {
		int styleId = getStyleId();
		int variant2 = getSecondaryVariant();
		Bitmap bmp;
		if (variant2 == 6) {
			bmp = Assets.loadBitmap("eyeglasses/" + styleId + "/g red.png");
		}
		else {
			// The side cache keys use "g", as in "30g2", so they never collide with front keys
			// like "30f2".
			String code = styleId + "g" + variant2;
			bmp = App.loadCachedBitmap("eyeglasses", code);
			if (bmp == null) {
				bmp = ColorUtil.applyFilterDefault(
						Assets.loadBitmap("eyeglasses/" + styleId + "/g red.png"),
						variant2);
				App.saveBitmap(bmp, "eyeglasses", code);
			}				
		}
		return bmp;
	}
	
	public Bitmap renderFull() {
		int variant2 = getSecondaryVariant();
		Bitmap bmp;
		// With no secondary variant, the front bitmap is the full image. Otherwise the composite
		// is cached under the full code, such as "205030", and sized to the front bitmap.
		if (variant2 == 0) {
			bmp = renderFront();
		}
		else {
			String code = getCode() + "";
			bmp = App.loadCachedBitmap("eyeglasses", code);
			if (bmp == null) {
				Bitmap paste = renderFront();
				if (paste != null) {
					bmp = Assets.createBitmap(paste.getWidth(), paste.getHeight(),
							new GlassesRenderer(this, paste));
				}
				App.saveBitmap(bmp, "eyeglasses", code);
			}
		}
		return bmp;
	}
	
	public int getOffsetY() {
		int offset = 0;
		// Unlisted styles use an offset of 0.
		switch (getStyleId()) {
		case 30:
		case 31:
			offset = 11; break;
		case 20:
		case 40:
			offset = 3; break;
		case 10:
			offset = -1; break;
		case 50:
			offset = -6; break;
		}
		return offset;
	}

}
