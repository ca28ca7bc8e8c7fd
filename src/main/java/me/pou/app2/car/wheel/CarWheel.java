/*
 * Shop item for one wheel design in one color. It is identified by a code built from its color
 * index and the owning list's id. Price and required level depend on the design number taken from
 * group, and the color index is code / 1000. composeWheelBitmap draws the tire plus the tinted
 * design once and caches the result under the code.
 */
package me.pou.app2.car.wheel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class CarWheel extends Item {

	public CarWheel(ItemCollection owner, int index) {
		// Index 4 in list 105 gives code 4105.
		super(owner, encodeWheelId(owner.getId(), index));
	}

	/**
	 * Recovers the list id from a code, so 4105 gives 105.
	 */
	public static int toWheelIndex(int capacity) {
		return capacity % 1000;
	}

	// the thousands hold the second value, the rest the first one
	public static int encodeWheelId(int color, int area) {
		return area * 1000 + color;
	}

	public static Bitmap loadTireImage() {
		return Assets.loadBitmap("cars/tire.png");
	}

	@Override
	public int getKind() {
		// Matches the kind passed to WheelCatalog.
		return 35;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		int wheel = getWheelNumber();
		int price;
		// Design 105 needs level 50 and design 203 needs level 100; anything from 301 up needs 70.
		if (wheel < 201) {
			price = 30 + 5 *(wheel - 101);
		} else if (wheel < 301) {
			price = 80 + 10 * (wheel - 201);
		} else {
			price = 70;
		}
		return price;
	}

	public int getWheelNumber() {
		return group.getId();
	}

	@Override
	public int getCost(Upgrade upgrade) {
		int wheel = getWheelNumber();
		int price;
		// Design 105 costs 699 and design 203 costs 2399; from 301 up the price is 1999.
		if (wheel < 201) {
			price = 299 + 100 * (wheel - 101);
		} else if (wheel < 301) {
			price = 1999 + 200 * (wheel - 201);
		} else {
			price = 1999;
		}
		return price;
	}

	public int getColorIndex() {
		return getCode() / 1000;
	}

	public int getColorPrice() {
		return ColorUtil.colorArgb(getColorIndex());
	}

	public String getColorName() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getColorIndex()));
	}

	public Bitmap composeWheelBitmap() {
		int wheel = getWheelNumber();
		int color = getColorIndex();
		Bitmap bitmap = null;
		String key = getCode() + "";
		// A cached bitmap keyed by the full code skips composing.
		bitmap = App.loadCachedBitmap("car_wheels", key);
		if (bitmap == null) {
			Bitmap tire = loadTireImage();
			Bitmap wheels = Assets.loadBitmap("cars/wheels/" + wheel + ".png");
			// Color index 6 keeps the design image untinted.
			if (color != 6) {
				wheels = ColorUtil.applyFilterDefault(wheels, color);
			}
			// Without a tire image nothing is composed or cached, and null is returned.
			if (tire != null) {
				bitmap = Bitmap.createBitmap(tire.getWidth(), tire.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				new Sprite(tire).drawWithTransform(canvas);
				new Sprite(wheels).drawWithTransform(canvas);
			}
			if (bitmap != null) {
				App.saveBitmap(bitmap, "car_wheels", key);
			}
		}
		return bitmap;
	}

}
