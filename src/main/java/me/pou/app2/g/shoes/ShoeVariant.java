/*
 * Represents one purchasable shoe, defined by an id that packs type, two colors and a shade. It
 * sets level and price by type and builds tinted bitmap layers, caching each by file name.
 */
package me.pou.app2.g.shoes;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class ShoeVariant extends Item {

	public ShoeVariant(ItemCollection albums, int albumId)
	{
		super(albums, albumId);
	}

	// packs the type into the lowest three digits and each color into two digits above it
	public static final int encode(int type, int part, int color, int shade)
	{
		// E.g. encode(10, 18, 6, 18) gives 180000000 + 600000 + 18000 + 10 = 180618010.
		return 10000000 * shade + 100000 * color + 1000 * part + type;
	}
	
	int getType(int cap)
	{
		return cap % 1000;
	}

	final int getFirstColor(int cap)
	{
		return cap / 1000 % 100;
	}

	final int getSecondColor(int cap)
	{
		return cap / 100000 % 100;
	}

	private int getThirdColor(int cap)
	{
		return cap / 10000000;
	}
	
	@Override
	public int getKind()
	{
		return 44;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade)
	{
		// Types 10, 20 and 30 need levels 60, 80 and 100; any other type needs level 1.
		switch (getType(this.getCode())) {
		case 10:
			return 60;

		case 20:
			return 80;

		case 30:
			return 100;
		}

		return 1;
	}
	
	public Bitmap getLayer(int which)
	{
		int cap = getCode();
		int part = getType(cap);
		int color;
		// Layer 1 takes the first color; any other value takes the second.
		if (which == 1) {
			color = getFirstColor(cap);
		} else {
			color = getSecondColor(cap);
		}
		
		String variety = "l" + which;
		String filename = variety;
		// Layer 2 always, and layer 1 only for type 20, come from a folder per type; e.g. layer 2
		// of type 30 is shoes/30/l2.png.
		if (which == 2 || (which == 1 && part == 20)) {
			variety = part + "/" + variety;
			filename = part + "_" +  filename;
		}
		
		String path = "shoes/" + variety + ".png";
		
		Bitmap shoe;
		// Color 6 loads the asset as is, without tinting or caching.
		if (color == 6) {
			shoe = Assets.loadBitmap(path);
		} else {
			// E.g. layer 2 of type 30 in color 5 is cached as 30_l2_5.
			filename += "_" + color;
			shoe = App.loadCachedBitmap("shoes", filename);
			if (shoe == null) {
				// On a cache miss the base asset is tinted and saved, so later calls load the
				// cached copy.
				shoe = ColorUtil.applyFilterDefault(Assets.loadBitmap(path), color);
				App.saveBitmap(shoe, "shoes", filename);
			}
		}
		
		return shoe;
	}

	@Override
	public int getCost(Upgrade upgrade)
	{
		// Types 10, 20 and 30 cost 1999, 2499 and 2999; any other type costs 1.
		switch (getType(this.getCode())) {
		case 10:
			return 1999;

		case 20:
			return 2499;

		case 30:
			return 2999;
		}

		return 1;
	}

	public String getName()
	{
		// Named after the shade, so the rows in one list differ by name.
		return App.capitalize(ColorUtil.colorName(this.getThirdColor(this.getCode())));
	}

	public Bitmap getTrimLayer()
	{
		int cap = this.getCode();
		int part = getType(cap);
		int shade = getThirdColor(cap);
		// Type 30 uses the ls2 trim; others use ls1.
		int which = part == 30 ? 2 : 1;
		
		String path = "shoes/ls" + which + ".png";
		
		Bitmap shadow;
		// Shade 6 uses the asset untinted; others are tinted and cached as e.g. ls1_5.
		if (shade == 6) {
			shadow = Assets.loadBitmap(path);
		} else {
			String filename = "ls" + which + "_" + shade;
			shadow = App.loadCachedBitmap("shoes", filename);
			if (shadow == null) {
				shadow = ColorUtil.applyFilterDefault(Assets.loadBitmap(path), shade);
				App.saveBitmap(shadow, "shoes", filename);
			}
		}
		
		return shadow;
	}

	public Bitmap getPreview()
	{
		// The composite picture is cached under the full code, so each variant is drawn once.
		String filename = new StringBuilder().append(getCode()).toString();
		Bitmap preview = App.loadCachedBitmap("shoes", filename);
		if (preview == null) {
			Bitmap shoe = getLayer(1);
			if (shoe != null) {
				// Sized from layer 1; ShoePreviewDrawer stacks the layers on the base, trim on
				// top.
				preview = Assets.createBitmap(shoe.getWidth(), shoe.getHeight(), new ShoePreviewDrawer(this, shoe));
			}
			App.saveBitmap(preview, "shoes", filename);
		}
		
		return preview;
	}

	public int getIconWidth() {
		return 80;
	}

	public int getIconHeight() {
		return 128;
	}
}
