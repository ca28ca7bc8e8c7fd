/*
 * A single window item whose id packs both its design type and its color style. encodeId stores
 * the style in the thousands and the type below them, and decodeType and getStyle unpack them. The
 * required level depends on the type and the cost is fixed. The name, the color and the icon all
 * come from the style, and renderWindow tints a base image, overlays it and caches the result.
 */
package me.pou.app2.windows;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Window extends Item {

	public static int decodeType(int id) {
		// Keeps the lowest three digits, the type: 6010 gives 10.
		return id % 1000;
	}

	public Window(ItemCollection parent, int style) {
		super(parent, encodeId(parent.getId(), style));
	}

	public static int encodeId(int type, int style) {
		// For example, type 10 with style 6 gives 6010; types must stay below 1000 for decodeType
		// to return them unchanged.
		return style*1000 + type;
	}
	
	@Override
	public int getKind() {
		return 38;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		// Types 10 to 12 need level 20, type 20 needs 40, type 30 needs 60, and any other type
		// needs none.
		switch(getType()) {
		case 10:
		case 11:
		case 12:
			return 20;			
		case 20:
			return 40;
		case 30:
			return 60;
		}		
		return 0;
	}

	public int getType() {
		// The type is the id of the parent collection, meaning the design number.
		return group.getId();
	}

	@Override
	public int getCost(Upgrade upgrade) {
		return 1999;
	}

	public int getStyle() {
		// Integer division drops the type: 6010 gives 6.
		return getCode()/1000;
	}
	
	public int getCategory() {
		return ColorUtil.colorArgb(getStyle());
	}

	public String getDisplayName() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getStyle()));
	}

	public static Bitmap renderWindow(int type, int style) {
		String key = type + "_" + style;
		Bitmap result = App.loadCachedBitmap("windows", key);
		// On a cache miss the icon is built from the type's red base image and then saved under
		// the same "type_style" key.
		if(result == null) {
			result = Assets.loadBitmap("house/windows/" + type + "/red.png");
			// Style 6 uses the base image as it is, and every other style is color-filtered from
			// it.
			if(style != 6) {
				result = ColorUtil.applyFilterDefault(result, style);
			}
			// A failed load or filter leaves a null result, which skips composing and saving, so
			// null is returned.
			if(result != null) {
				result = Assets.createBitmap(result.getWidth(), result.getHeight(), new WindowRenderer(result, type));
			}
			if(result != null) {
				App.saveBitmap(result, "windows", key);
			}
		}
		return result;
	}

	public Bitmap getIcon() {
		return renderWindow(getType(), getStyle());
	}
}
