/*
 * Models one eyelash colour inside a set. Its code is the set id plus a colour number, and the
 * unlock level, price, vertical offset, tile colour, label and bitmap all come from the set id and
 * that number. Bitmaps start from the set's red image and are tinted for other numbers, with the
 * tinted result cached through App under the item's code.
 */
package me.pou.app2.eyelashes;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class EyelashItem extends Item {

	public EyelashItem(ItemCollection set, int id) {
		// Set 200 with id 6 gives code 206.
		super(set, set.getId() + id);
	}

	@Override
	public int getKind() {
		return 6;
	}

	@Override
	public int getRequiredLevel(Upgrade item) {
		int price;
		// Set 200 needs 20 and set 300 needs 40; set 100 and any other id fall to 1.
		switch(group.getId()) {
		case 200:
			price = 2 * 10;
			break;
		case 300:
			price = 4 * 10;
			break;
		default:
			price = 1;
			break;
		}
		return price;
	}

	public int getNumber() {
		// Recovers the colour number from the code, e.g. 206 - 200 = 6.
		return getCode() - group.getId();
	}

	@Override
	public int getCost(Upgrade item) {
		int cost;
		switch(group.getId()) {
		case 100:
			cost = 49;
			break;
		case 200:
			cost = 249;
			break;
		case 300:
			cost = 999;
			break;
		default:
			cost = 1;
			break;
		}
		return cost;
	}

	/**
	 * The ARGB colour used as the button background.
	 */
	public int getColor() {
		return ColorUtil.colorArgb(getNumber());
	}

	public String getLabel() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getNumber()));
	}

	public int getYOffset() {
		int yOffset;
		switch(group.getId()) {
		case 100:
			yOffset = -35;
			break;
		case 200:
			yOffset = -31;
			break;
		case 300:
			yOffset = -34;
			break;
		default:
			yOffset = 0;
			break;
		}
		return yOffset;
	}

	public Bitmap getImage() {
		int number = getNumber();
		Bitmap eyelashBitmap;
		// Number 6 uses the set's red image as it is, so it skips the cache.
		if(number == 6) {
			String eyelashPath = "eyelashes/" + group.getId() + "/red.png";
			eyelashBitmap = Assets.loadBitmap(eyelashPath);
		} else {
			// other colours are tinted from the red image and cached
			String cacheName = "" + getCode();
			eyelashBitmap = App.loadCachedBitmap("eyelashes", cacheName);
			// On a cache miss the tint is built and saved only when the filter returned a bitmap.
			if(eyelashBitmap == null) {
				String eyelashPath = "eyelashes/" + group.getId()
						+ "/red.png";
				eyelashBitmap = Assets.loadBitmap(eyelashPath);
				eyelashBitmap = ColorUtil.applyFilterDefault(eyelashBitmap,
						number);
				if(eyelashBitmap != null)
					App.saveBitmap(eyelashBitmap, "eyelashes", cacheName);
			}
		}
		return eyelashBitmap;
	}
}
