/*
 * Describes a car model as a shop item of kind 33. Subclasses supply the stats, costs and level
 * limits through the abstract getters. loadImage renders the model's picture and caches it per
 * color. It builds a key from getCode() and the color and reuses a cached bitmap if one exists.
 * Otherwise it loads the chassis asset, tints it unless the color is 6, and for some model codes
 * composites extra layers through CarLayerDrawer before saving the result.
 */
package me.pou.app2.car;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public abstract class CarBase extends Item {

	public CarBase(int kap) {
		super(null, kap);
	}

	@Override
	public int getKind() {
		return 33;
	}

	// Builds the chassis image for the given color, cached per model and color
	public Bitmap loadImage(int color) {
		int type = getCode();
		// The key joins the model code and color with an underscore, so code 3 with color 2 gives
		// "3_2" and each tint of each model has its own cache entry.
		String cacheId = new StringBuilder().append(type).append("_").append(color).toString();
		Bitmap icon = App.loadCachedBitmap("cars", cacheId);
		if (icon == null) {
			icon = Assets.loadBitmap(new StringBuilder("cars/").append(type).append("/chassis.png").toString());
			// Color 6 skips the filter and keeps the chassis exactly as loaded.
			if (color != 6) {
				icon = ColorUtil.applyFilterDefault(icon, color);
			}
			if (icon != null) {
				// Code 4 adds a layer behind the chassis and codes 1 and 3 add one on top; any
				// other code keeps the plain tinted chassis.
				boolean hasUnderlayer = type == 4;
				boolean hasOverlayer = type == 1 || type == 3;
				if (hasUnderlayer || hasOverlayer) {
					int origW = icon.getWidth();
					int origH = icon.getHeight();
					// The composite uses the chassis's own width and height, so the layers are
					// drawn into the same bounds.
					icon = Assets.createBitmap(origW, origH, new CarLayerDrawer(this, hasUnderlayer, type, icon, hasOverlayer));
				}
			}
			// Only a non-null bitmap is saved, so a failed load is never stored in the cache.
			if (icon != null) {
				App.saveBitmap(icon, "cars", cacheId);
			}
		}
		return icon;
	}

    public abstract ArrayList getParts(float tier);
    public abstract int getLevelCap();

	public int getSortOrder() {
		return 101;
	}

    public abstract int getSpeedLimit();

    public abstract float getBrakes();

    public abstract float getHandling();

    public abstract float getSpeed();

    public abstract float getAcceleration();

    public abstract float getDurability();

	public abstract float getLength();

	public abstract float getTraction();

	public abstract float getDrag();

	public abstract float getMass();

	public abstract int getTier();

    public abstract int getStat(int id);

    public abstract float getWeight(CarState car);

    public abstract float getGrip(CarState car);

    public abstract float getPowerFactor(CarState car);

    public abstract int getMaxLevel();

    public abstract int getCost(int level);

	public abstract int getBonusFor(int level);

	public abstract int getColorIndex();

	public String getDisplaySuffix() {
		return "";
	}

}
