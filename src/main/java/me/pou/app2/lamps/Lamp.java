/*
 * A lamp is a shop item whose itemId is its capacity plus a color number. This class builds the
 * lamp's images, its category title and its display name from those two numbers. For capacity 100
 * the "on" and "off" images are made by drawing a light overlay over a base image. The base is
 * either its own asset or a red asset with its hue shifted. Each result is cached under the
 * itemId. Other capacities load finished per-item image files.
 */
package me.pou.app2.lamps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

/**
 * A lamp's itemId is its capacity plus a color number, so itemId 112 with capacity 100 means color
 * 12.
 */
public class Lamp extends UnlockableItem
{
	/**
	 * Arguments are reordered for the superclass: the fixed 12 goes first, then id, then cap.
	 */
	public Lamp(int cap, int id, int purchasePrice, int maxLevel)
	{
		super(12, id, cap, purchasePrice, maxLevel);
	}

	/**
	 * Category codes are capacities: 100 gives "Round" and 200 gives "Specials". Any other value
	 * gives an empty string.
	 */
	public static String getCategoryName(int category)
	{
		String title = "";
		switch (category)
		{
		case 100:
			title = "Round";
			break;
		case 200:
			title = "Specials";
			break;
		}
		return title;
	}
	
	private Bitmap loadBaseImage(App app)
	{
		Bitmap base = null;
		// For example, itemId 105 with capacity 100 gives colorID 5.
		int colorID = itemId - capacity;
		switch (colorID)
		{
		case 1:
		case 6:
		case 18:
			// these colors have their own image instead of a tinted one
			base = Assets.loadBitmap("lamps/" + capacity + "/"+ColorUtil.colorName(colorID) + ".png");
			break;
		default:
			// Tinted bases are cached as "<itemId>_base", so the hue filter runs once per lamp.
			// The three own-image colors above are loaded from assets every time.
			base = App.loadCachedBitmap("lamps", itemId+"_base");
			if (base != null) break;
			Bitmap red = Assets.loadBitmap("lamps/" + capacity + "/" + "red.png");
			// Every tinted color starts from red.png. Color 2 passes 0.5 instead of 1 as the
			// filter's third argument.
			base = Assets.hueFilter(red, ColorUtil.colorHue(colorID), (colorID == 2) ? 0.5f : 1);
			if (base != null) App.saveBitmap(base, "lamps", itemId+"_base");
			break;
		}
		return base;
	}
	
	@Override
	public Bitmap loadIcon(App app)
	{
		Bitmap bitmap = null;
		// Only capacity-100 lamps are built from a base plus a light overlay. Other lamps load a
		// finished image by itemId.
		if (capacity == 100)
		{
			bitmap = App.loadCachedBitmap("lamps", itemId+"_on");
			// A cache hit skips building the base and the overlay.
			if (bitmap != null) return bitmap;
			Bitmap c = loadBaseImage(app);
			Bitmap lampOff = Assets.loadBitmap("lamps/" + capacity + "/light_on.png");
			if (c != null)
			{
				// The composite takes the base's size. The overlay is drawn second, so it sits on
				// top. If the base is null, bitmap stays null and nothing is cached.
				bitmap = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(bitmap);
				new Sprite(c).drawWithTransform(mCanvas);
				new Sprite(lampOff).drawWithTransform(mCanvas);
			}
			if (bitmap != null) App.saveBitmap(bitmap, "lamps", itemId+"_on");
		}
		else
		{
			// For example, itemId 201 with capacity 200 loads lamps/200/201_on.png.
			bitmap = Assets.loadBitmap("lamps/" + capacity + "/" + itemId + "_on.png");
		}
		return bitmap;
	}
	
	/**
	 * Mirrors loadIcon, but uses the light_off.png overlay and the "_off" cache key.
	 */
	public Bitmap getOffImage(App app)
	{
		Bitmap bitmap = null;
		if (capacity == 100)
		{
			bitmap = App.loadCachedBitmap("lamps", itemId+"_off");
			if (bitmap != null) return bitmap;
			Bitmap c = loadBaseImage(app);
			Bitmap lampOff = Assets.loadBitmap("lamps/" + capacity + "/light_off.png");
			if (c != null)
			{
				bitmap = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(bitmap);
				new Sprite(c).drawWithTransform(mCanvas);
				new Sprite(lampOff).drawWithTransform(mCanvas);
			}
			if (bitmap != null) App.saveBitmap(bitmap, "lamps", itemId+"_off");
		}
		else
		{
			bitmap = Assets.loadBitmap("lamps/" + capacity + "/" + itemId + "_off.png");
		}
		return bitmap;
	}

	/**
	 * Capacity-100 lamps take their localized color name. The capacity-200 items 201 and 202 have
	 * fixed labels. Anything else gives an empty name.
	 */
	public String getName(App app)
	{
		String label = "";
		switch (capacity)
		{
			case 100:
				int colorID = itemId - capacity;
				label = app.resolveStringName(ColorUtil.colorName(colorID));
				break;
			case 200:
				switch (itemId)
				{
					case 201:
						label = "Christmas Tree";
						break;
					case 202:
						label = "Poumpkin";
						break;
				}
				break;
		}
		return label;
	}
}
