/*
 * Represents one buyable neckwear whose code holds its family and colour parts. getBitmap builds
 * the image: leis load a numbered file, while the others tint a level-1 image by part 1 and may
 * stack a tinted level-2 image by part 2 through NeckwearOverlay. Results are cached per pet
 * scale. Prices, required levels, labels and the preview offset all follow from the normalized
 * family.
 */
package me.pou.app2.neckwear;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

/**
 * A single neckwear. Its code comes from getCode() and uses the same layout as NeckwearGroup.
 */
public class NeckwearItem extends Item {
	
	public NeckwearItem(ItemCollection group, int code) {
		super(group, code);
	}
	
	public static int encodeCode(int normalizedCode, int part) {
		return normalizedCode + part * 1000;
	}
	
	// Scarves (300) keep the last part in the lowest two digits, the others from 100000 up
	public static int encodeCodeWithLevel(int normalizedCode, int mainPart, int variantPart) {
		if ( normalizedCode == 300 ) {
			// For example, (300, 6, 18) gives 6318 while (401, 10, 3) gives 310401.
			return normalizedCode + mainPart * 1000 + variantPart;
		}
		return normalizedCode + mainPart * 1000 + variantPart * 100000;
	}
	
	private Bitmap renderImage(int code, int normalizedCode, int level, int part, float petSize) {
		// The base layer of 401 to 403 shares the 400 artwork, while their second layer lives
		// under 400/; for example, 401 at level 2 reads 400/401/l2.
		if ( level == 1 ) {
			switch ( normalizedCode ) {
				case 401:
				case 402:
				case 403:
					normalizedCode = 400;
					break;
			}
		}
		
		String partId = normalizedCode + "/l" + level;
		
		if ( level == 2 ) {
			switch ( normalizedCode ) {
				case 401:
				case 402:
				case 403:
					partId = "400/" + partId;
					break;
			}
		}
		
		Bitmap bitmap;
		
		// Part 6 uses the image as it is; the others are tinted and cached
		if ( part == 6 ) {
			bitmap = loadScaledImage(partId, petSize);
			
		} else {
			String path = "neckwears/" + petSize + "/" + partId;
			String key = "" + part;
			
			// Tinted layers are cached per scale and partId under the part number, so each colour
			// is filtered once.
			bitmap = App.loadCachedBitmap(path, key);
			
			if ( bitmap == null ) {
				// Only the pearl family, 100, passes true to applyFilter.
				bitmap = ColorUtil.applyFilter( loadScaledImage(partId, petSize), part, normalizedCode == 100 );
				
				App.saveBitmap(bitmap, path, key);
			}
		}
		
		return bitmap;
	}
	
	private Bitmap loadScaledImage(String imageName, float scale) {
		Bitmap bitmap;
		
		// At full scale the asset is used directly. Other scales cache the scaled copy under key
		// 6, the same slot renderImage would use for part 6.
		if ( scale == 1.0f ) {
			bitmap = Assets.loadBitmap( "neckwears/" + imageName + ".png" );
			
		} else {
			String imagePath = "neckwears/" + scale + "/" + imageName;
			String key = "6";
			
			bitmap = App.loadCachedBitmap(imagePath, key);
			
			if ( bitmap == null ) {
				bitmap = Assets.scale(  Assets.loadBitmap( "neckwears/" + imageName + ".png" ), scale  );
				App.saveBitmap(bitmap, imagePath, key);
			}
		}
		
		return bitmap;
	}
	
	@Override
	public int getKind() {
		return 30;
	}
	
	public int normalizeCode(int code) {
		int i = code % 1000;
		
		if ( i < 400 ) {
			return ( code % 1000 / 100 ) * 100;
		}
		
		return i;
	}
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		// The local named cost is the required level. Families outside 100 to 403, such as 0,
		// return 0.
		int normalizedCode = normalizeCode( getCode() );
		
		int cost = 0;
		
		switch ( normalizedCode ) {
			case 100:
				cost = 80;
				break;
			case 200:
				cost = 60;
				break;
			case 300:
				cost = 20;
				break;
			case 400:
				cost = 30;
				break;
			case 401:
				cost = 50;
				break;
			case 402:
				cost = 60;
				break;
			case 403:
				cost = 70;
				break;
		}
		
		return cost;
	}
	
	public Bitmap getBitmap(float petSize) {
		int code = getCode();
		int normalizedCode = normalizeCode(code);
		
		Bitmap renderedBitmap;
		
		switch ( normalizedCode ) {
			case 200:
				// Leis are neither tinted nor cached: 203 loads neckwears/200/3.png and scales it
				// when petSize is not 1.
				String path = "neckwears/" + normalizedCode + "/" + ( code - normalizedCode ) + ".png";
				
				renderedBitmap = Assets.loadBitmap(path);
				
				if ( petSize != 1.0f ) {
					renderedBitmap = Assets.scale(renderedBitmap, petSize);
				}
				
				break;
				
			default:
				String imagePath = "neckwears/" + petSize;
				String key = "" + code;
				
				// The key is the full code, so 5318 at 0.3 is stored once under neckwears/0.3 and
				// reused by later previews.
				renderedBitmap = App.loadCachedBitmap(imagePath, key);
				
				if ( renderedBitmap == null ) {
					renderedBitmap = renderImage(code, normalizedCode, 1, getPart(1, code), petSize);
					
					int level2Part = getPart(2, code);
					
					// For example, 5318 tints 300/l1 with 5 and 300/l2 with 18, while 118 has a
					// part 2 of 0 and stays a single tinted 100/l1 layer. The merged bitmap takes
					// the level-2 image's size.
					if ( level2Part > 0 && renderedBitmap != null ) {
						Bitmap overlayBitmap = renderImage(code, normalizedCode, 2, level2Part, petSize);
						
						renderedBitmap = Assets.createBitmap( overlayBitmap.getWidth(), overlayBitmap.getHeight(), new NeckwearOverlay(this, renderedBitmap, overlayBitmap)  );
					}
					
					App.saveBitmap(renderedBitmap, imagePath, key);
				}
				break;
		}
		
		return renderedBitmap;
	}
	
	// Decodes one part of an item code; the layout differs below 300, from 300 and from 400
	public int getPart(int level, int code) {
		// Unlike NeckwearGroup.getPart, level 3 of a scarf code falls through to the general
		// branch and gives code / 10000000.
		if ( code % 1000 < 400 ) {
			if ( code % 1000 >= 300 ) {
				
				if ( level == 1 ) {
					return code / 1000;
					
				} else if ( level == 2 ) {
					return code % 100;
				}
			}
			
			if ( level == 1 ) {
				return code % 100;
			}
		}
		
		if ( level == 1 ) {
			return ( code / 1000 ) % 100;
			
		} else if ( level == 2 ) {
			return ( code / 100000 ) % 100;
		}
		
		return code / 10000000;
	}
	
	@Override
	public int getCost(Upgrade upgrade) {
		int code = getCode();
		int normalizedCode = normalizeCode(code);
		
		int level = 0;
		
		// The local named level holds the price. Family 100 costs 4999, and leis 201 to 206 step
		// from 3999 to 4999 in pairs. Scarves cost 1499 alone or 2999 with a second part, 400 to
		// 403 rise from 1999 to 3999, and other codes give 0.
		switch ( normalizedCode ) {
			case 100:
				level = 4999;
				break;
				
			case 200:
				switch ( code - 200 ) {
					case 1:
					case 2:
						level = 3999;
						break;
						
					case 3:
					case 4:
						level = 4499;
						break;
						
					case 5:
					case 6:
						level = 4999;
						break;
				}
				break;
				
			case 300:
				if ( getPart(2, code) == 0 ) {
					level = 1499;
				} else {
					level = 2999;
				}
				break;
				
			case 400:
				level = 1999;
				break;
				
			case 401:
				level = 2499;
				break;
				
			case 402:
				level = 2999;
				break;
				
			case 403:
				level = 3999;
				break;
		}
		
		return level;
	}
	
	public String getLabel() {
		int code = getCode();
		int normalizedCode = normalizeCode(code);
		String label;
		
		if ( normalizedCode == 200 ) {
			label = "Lei " + ( code - normalizedCode );
			
		} else {
			String color1 = "";
			
			int level1Part = getPart(1, code);
			
			// A part 1 of 0 yields an empty label. With a part 3, only that colour is named;
			// otherwise two parts give, for 5318, colour 5, a hyphen, then colour 18.
			if ( level1Part != 0 ) {
				color1 = App.getLocalizedStringByName( ColorUtil.colorName(level1Part) );
				
				int level2Part = getPart(2, code);
				
				if ( level2Part != 0 ) {
					String color2;
					
					int level3Part = getPart(3, code);
					
					if ( level3Part != 0 ) {
						color1 = App.getLocalizedStringByName( ColorUtil.colorName(level3Part) );
						
					} else {
						color2 = App.getLocalizedStringByName( ColorUtil.colorName(level2Part) );
						
						color1 += "-" + color2;
					}
				}
			}
			
			label = color1;
		}
		
		return label;
	}
	
	public int getXOffset() {
		return 0;
	}
	
	public int getYOffset() {
		int code = getCode();
		int normalizedCode = normalizeCode(code);
		
		int yOffset = 0;
		
		// Callers multiply these by unit and pet size, so -24 at scale 0.3 moves a scarf 7.2
		// units.
		switch ( normalizedCode ) {
			case 100:
				yOffset = -11;
				break;
			case 200:
				yOffset = -32;
				break;
			case 300:
				yOffset = -24;
				break;
			case 400:
			case 401:
			case 402:
			case 403:
				yOffset = -20;
				break;
		}
		
		return yOffset;
	}
	
}
