/*
 * One colour variant of a wig style, decoded from its id the same way as WigItem's nodes. It
 * renders layered previews through a bitmap cache, recolouring layer images by colour index. It
 * supplies the style's price, required level and drawing offsets from per-style tables keyed by
 * the lowest three digits.
 */
package me.pou.app2.wig;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class WigVariant extends Item {
	public WigVariant(ItemCollection aParent, int id) {
		super(aParent, id);
	}

	private int getBaseId(int id) {
		return id%1000;
	}

	int getPart(int id, int index) {
		if(index == 1)
			return (id/1000)%100;
		else if(index == 2)
			return (id/100000)%100;
		else
			return id / 10000000;
	}

	// Colour 6 is the layer's own colouring; other colours are filtered and cached
	Bitmap renderWig(int id, int category, int layer, int part, boolean isPreview) {
		// Assets live under the style number; for example, style 100 layer 2 reads "100/l2".
		String assetName = category + "/l" + layer;
		Bitmap image;
		if(part == 6)
			image = loadBitmap(assetName, isPreview);
		else {
			String folder = "wigs/" + (isPreview ? "previews/" : "") + assetName;
			// A cache miss filters the base image and saves it under the colour index for later
			// lookups.
			String key = "" + part;
			image = App.loadCachedBitmap(folder, key);
			if(image == null) {
				image = ColorUtil.applyFilterDefault(loadBitmap(assetName, isPreview), part);
				App.saveBitmap(image, folder, key);
			}
		}
		return image;
	}

	private Bitmap loadBitmap(String assetName, boolean isPreview) {
		Bitmap image;
		if(!isPreview)
			image = Assets.loadBitmap("wigs/" + assetName + ".png");
		else {
			String folder = "wigs/previews/" + assetName;
			// Previews are shrunk to 140 by 110 scaled units and stored under key "6", which is
			// also the unfiltered colour index in renderWig.
			image = App.loadCachedBitmap(folder, "6");
			if(image == null) {
				image = Assets.resizeBitmap(Assets.loadBitmap("wigs/" + assetName + ".png"), 140.0F * App.scaleX, 110.0F * App.scaleX);
				App.saveBitmap(image, folder, "6");
			}
		}
		return image;
	}

	public Bitmap getPreview(boolean largeDimensions) {
		int id = getCode();
		int category = getBaseId(id);
		String folder = "wigs" + (largeDimensions ? "/options" : "");
		String key = ""+ getCode();
		Bitmap image = App.loadCachedBitmap(folder, key);
		if(image == null) {
			int part = getPart(id, 1);
			// Only the first layer is rendered here; style 100 then hands it to WigLayerDrawer,
			// which stacks layers 2 and 3 into a new bitmap of the same size.
			image = renderWig(id, category, 1, part, largeDimensions);
			if(category == 100) {
				if(image != null)
					image = Assets.createBitmap(image.getWidth(), image.getHeight(), new WigLayerDrawer(this, image, id, category, part, largeDimensions));
			}
			// Saved under the variant's full code, so each colour combination and size has its own
			// cached preview.
			App.saveBitmap(image, folder, key);
		}
		return image;
	}

	@Override
	public int getCost(Upgrade upgrade) {
		// Unknown styles cost 0; for example, code 3030 has style 30 and costs 799.
		switch(getBaseId(getCode())) {
			case 10: return 399;
			case 20: return 599;
			case 30: return 799;
			case 100: return 899;
			case 40: return 999;
			case 50: return 1199;
			case 60: return 1399;
			case 70: return 1699;
			case 80: return 1799;
			case 90: return 1899;
		}
		return 0;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		switch(getBaseId(getCode())) {
			case 10: return 15;
			case 20: return 20;
			case 30: return 25;
			case 40: return 30;
			case 100: return 30;
			case 50: return 35;
			case 60: return 40;
			case 70: return 60;
			case 80: return 70;
			case 90: return 80;
		}
		return 0;
	}

	public String getName() {
		int id = getCode();
		// Style 100 is named after its third colour, the one its variants add; other styles are
		// named after the first.
		int firstPart = getPart(id, getBaseId(id) == 100 ? 3 : 1);
		return App.getLocalizedStringByName(ColorUtil.colorName(firstPart));
	}

	public int getOffsetY() {
		switch(getBaseId(getCode())) {
			case 10: return -163;
			case 20: return -135;
			case 30: return -175;
			case 40: return -125;
			case 100: return -140;
			case 50: return -45;
			case 60: return -32;
			case 70: return -162;
			case 80: return -168;
			case 90: return -112;
		}
		return 0;
	}

	public int getOffsetX() {
		switch(getBaseId(getCode())) {
			case 10: return -3;
			case 30: return -4;
			case 40: return -18;
			case 100: return 75;
			case 80: return -1;
			case 90: return 10;
		}
		return 0;
	}

	@Override
	public int getKind() { return 18; }
}
