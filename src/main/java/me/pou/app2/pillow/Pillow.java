/*
 * A pillow item whose id packs three layer colors and a base level into one integer. It decodes
 * the colors, loads each layer image tinted by its color, and stacks the three layers into an icon
 * through PillowDrawCallback. Tinted layers, resized previews and finished icons are each cached,
 * so later calls reuse them.
 */
package me.pou.app2.pillow;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Pillow extends Item
{
	public Pillow(ItemCollection pCollection, int id)
	{
		super(pCollection, id);
	}
	
	@Override
	public int getKind() { return 45; }
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) { return 20; }

	@Override
	public int getCost(Upgrade upgrade) { return 999; }
	
	// splits an encoded pillow id into the color of the given layer
	private int getPart(int value, int layer)
	{
		// Inverse of encodeId. For example 1218106 gives layer 1 = 106 - 100 = 6, layer 2 = 1218 %
		// 100 = 18 and layer 3 = 12.
		return (layer == 1) ? ((value%1000) - 100) :
				((layer == 2) ? (value/1000)%100 : value/100000);
	}

	public static final int encodeId(int level, int part1, int part2, int part3)
	{
		// For example encodeId(100, 6, 18, 12) = 1200000 + 18000 + 100 + 6 = 1218106. part2 must
		// stay under 100, and level + part1 under 1000, for getPart to recover them.
		return 100000*part3 + 1000*part2 + level + part1;
	}
	
	private int getBaseLevel(int value)
	{
		// Both branches return 100, so every pillow uses the base level 100 directory.
		switch (value)
		{
		case 100:
			return 100;
		default:
			return 100;
		}
	}
	
	public int getYOffset()
	{
		return -115;
	}
	
	public String getLabel()
	{
		return App.getLocalizedStringByName(ColorUtil.colorName(getPart(getCode(), 3)));
	}
	
	Bitmap loadPartImage(int layer, boolean preview)
	{
		int model = getCode();
		int baseLevel = getBaseLevel(model);
		int color = getPart(model, layer);
		Bitmap bitmap;

		String mark = baseLevel+"/l"+layer;
		// Color 6 uses the base image untinted.
		if (color == 6)
		{
			bitmap = loadBitmap(mark, preview);
		}
		else
		{
			String dir = "pillows/"+(preview ? "previews/" : "")+mark;
			String id = ""+color;
			// Tinted layers are cached per directory and color, for example
			// pillows/previews/100/l2 with id "18".
			bitmap = App.loadCachedBitmap(dir, id);
			if (bitmap == null)
			{
				bitmap = loadBitmap(mark, preview);
				bitmap = ColorUtil.applyFilterDefault(bitmap, color);
				App.saveBitmap(bitmap, dir, id);
			}
		}
		return bitmap;
	}
	
	private Bitmap loadBitmap(String mark, boolean preview)
	{
		Bitmap bitmap;
		if (!preview)
		{
			bitmap = Assets.loadBitmap("pillows/"+mark+".png");
		}
		else
		{
			String dir = "pillows/previews/"+mark;
			// The untinted preview is cached under id "6", the same key a color-6 tint would use.
			// Color 6 never reaches the tint path, so the two cannot clash.
			String id = "6";
			bitmap = App.loadCachedBitmap(dir, id);
			if (bitmap == null)
			{
				// Previews are resized to 120 by 100, both scaled by App.scaleX.
				bitmap = Assets.resizeBitmap(Assets.loadBitmap("pillows/"+mark+".png"), 120*App.scaleX, 100*App.scaleX);
				App.saveBitmap(bitmap, dir, id);
			}
		}
		return bitmap;
	}

	
	public Bitmap getIcon(boolean preview)
	{
		// Full icons and preview icons are cached in separate directories under the whole code.
		String dir = "pillows" + (preview ? "/options" : "");
		String id = "" + getCode();
		Bitmap bitmap = App.loadCachedBitmap(dir, id);
		if (bitmap == null)
		{
			Bitmap layer1 = loadPartImage(1, preview);
			if (layer1 != null)
			{ 
				// The canvas takes layer 1's size. The callback draws layer 1 and then loads and
				// draws layers 2 and 3 over it.
				bitmap = Assets.createBitmap(layer1.getWidth(), layer1.getHeight(), new PillowDrawCallback(this, layer1, preview));
			}
			App.saveBitmap(bitmap, dir, id);
		}
		return bitmap;
	}
}
