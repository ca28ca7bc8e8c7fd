/*
 * Describes one colored door whose id packs a door type and a door number. From these it derives
 * the name, background color, price, level gate and bitmap. loadDoorBitmap builds each type and
 * number image once and caches it.
 */
package me.pou.app2.house.design;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;

public class DoorVariant extends Item {

	public DoorVariant(ItemCollection items, int doorNumber) {
		super(items, encodeId(items.getId(), doorNumber));
	}
	
	public int getDoorNumber() {
		// With the id from encodeId, type 21 and door 5 give 5021, and 5021 / 1000 yields door 5.
		return getCode() / 1000;
	}
	
	public int getType() {
		return group.getId();
	}
	
	public Bitmap getDoorBitmap() {
		return loadDoorBitmap(getType(), getDoorNumber());
	}
	
	public int getDoorSize() {
		return ColorUtil.colorArgb(getDoorNumber());
	}
	
	public String getDoorName() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getDoorNumber()));
	}
	
	@Override
	public int getCost(Upgrade upgrade) {
		return 1999;
	}
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		
		// Types not listed here need no level.
		switch (getType()) {		
		case 10:
		case 11:
			return 20;
		case 20:
		case 21:
			return 40;
		case 30:
		case 31:
			return 60;
		case 40:
			return 80;
		}
		
		return 0;
	}
	
	@Override
	public int getKind() {
		return 37;
	}
	
	// The door number is kept in the thousands, the door type below them.
	public static int encodeId(int type, int doorNumber) {
		
		return type + (doorNumber * 1000);
	}
	
	public static int decodeIndex(int id) {
		
		// Gives back the type part: 5021 % 1000 is 21. This holds only while types stay below
		// 1000.
		return id % 1000;
	}
	
	public static Bitmap loadDoorBitmap(int type, int doorNumber) {
		
		String scope = "doors";
		String key = type + "_" + doorNumber;
		
		Bitmap bitmap = App.loadCachedBitmap(scope, key);
		
		if (bitmap == null) {
			
			String path = "house/doors/"+type+"/red.png";
			bitmap = Assets.loadBitmap(path);
			
			// Door number 6 keeps the unfiltered base image; ColorUtil recolors every other
			// number.
			if (doorNumber != 6) {
				bitmap = ColorUtil.applyFilterDefault(bitmap, doorNumber);				
			}
			
			// Types 10 and 20 skip the overlay; the other types are redrawn onto a same-size
			// bitmap through DoorOverlay.
			if (bitmap != null && type != 10 && type != 20) {
				bitmap = Assets.createBitmap(bitmap.getWidth(), bitmap.getHeight(), new DoorOverlay(bitmap, type));
			}
			
			if (bitmap != null) {
				App.saveBitmap(bitmap, scope, key);
			}
		}
		
		return bitmap;
	}

}
