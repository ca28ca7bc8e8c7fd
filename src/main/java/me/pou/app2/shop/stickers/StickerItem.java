/*
 * Sticker variant whose item id encodes variant * 1000 + shape, with static helpers for shape
 * bitmaps, group labels and product ids. loadIcon builds the icon from the shape image, which it
 * finds through the inherited capacity field. It tints that image by the variant number and reuses
 * it through App's bitmap cache under "stickers".
 */
package me.pou.app2.shop.stickers;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class StickerItem extends UnlockableItem {
	
	public StickerItem(int shape, int itemId, int price, int level) {
		super(21, itemId, shape, price, level);
	}
	
	public static Bitmap loadStickerBitmap(int id, App app) {		
		Bitmap bmp = Assets.loadBitmap("stickers/" + id + ".png");		
		bmp = Assets.colorize(bmp, 0xFF0000, 0);
		return bmp;
	}
	
	/**
	 * Group id 1001 gives shape 2 and every other id gives 1; the number is appended to the
	 * localized shapes string.
	 */
	public static String getShapeLabel(int id) {
		String shapes = App.getLocalizedString(R.string.shapes);
		int shape = 1;
		switch (id) {
			case 1001: shape = 2; break;
		}
		return shapes + " " + shape;
	}
	
	/**
	 * Only group ids 1000 and 1001 have product ids; any other id gives an empty string.
	 */
	public static String getProductId(int id) {
		String pid = "";
		switch (id) {
			case 1000: pid = "108"; break;
			case 1001: pid = "130"; break;
		}
		return pid;
	}
	
	/**
	 * Variant number taken from the id; for example, 3101 / 1000 = 3, and ids below 1000 give 0.
	 */
	public int getLevel() {
		return itemId / 1000;
	}
	
	@Override
	public Bitmap loadIcon(App app) {
		Bitmap bmp = null;
		int level = getLevel();
		// Level 0 means an id below 1000, which is loaded straight from stickers/<itemId>.png.
		if (level > 0) {
			// Variant 6 uses the plain shape image; other variants are tinted and cached
			if (level == 6) {
				bmp = Assets.loadBitmap("stickers/" + capacity + ".png");
			} else {
				String idstr = itemId + "";
				// The cache is keyed by the full item id. On a miss, the shape image is filtered
				// by level, and the result is saved only if a bitmap came back.
				bmp = App.loadCachedBitmap("stickers", idstr);
				if (bmp == null) {
					Bitmap src = Assets.loadBitmap("stickers/" + capacity + ".png");
					bmp = ColorUtil.applyFilterDefault(src, level);
					if (bmp != null) App.saveBitmap(bmp, "stickers", idstr);
				}
			}
		} else bmp = Assets.loadBitmap("stickers/" + itemId + ".png");
		
		return bmp;
	}
	
	public int getSortOrder() {
		return 85;
	}
	
	/**
	 * The variant number picks a string resource name through ColorUtil.colorName, and that name
	 * is then resolved to localized text.
	 */
	public String getDisplayName(App app) {
		String staticRes = ColorUtil.colorName(getLevel());
		return App.getLocalizedStringByName(staticRes);
	}
	
	public int getRenderOrder() {
		return -10;
	}
}
