/*
 * Groups glasses by style id and builds each style's children on demand. A style's id selects its
 * name, category, full code and layout id. Style 3000 groups two sub-styles, style 31 lists its
 * glasses directly, and every other id expands into twenty series.
 */
package me.pou.app2.eyeglasses;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;

public class GlassesStyle extends ItemCollection {
	
	public GlassesStyle(int code) {
		super(code);
	}
	
	public static boolean isGrills(int styleId) {
		return styleId == 31;
	}
	
	@Override
	public ArrayList getOwned() {
		ArrayList list = null;
		int count = getId();
		// Grills return null, which tells the select button to open the glasses list instead.
		if (!isGrills(count)) {
			switch (count) {
			case 3000: // Flashy
				list = new ArrayList();
				list.add(new GlassesStyle(30));
				list.add(new GlassesStyle(31));
				break;
			default:
				list = new ArrayList();
				for (int i = 1; i <= 20; i++) {
					// For example, id 10 yields series 1010, 2010, up to 20010.
					list.add(new EyeglassesSeries(count + i * 1000));
				}				
				break;
			}
		}
		return list;
	}
	
	@Override
	public ArrayList getAvailable() {
		ArrayList list = null;
		int count = getId();
		switch (count) {
		case 31: // Grills
			list = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				// This gives codes 1031 to 20031: variants 1 to 20 with no secondary variant.
				list.add(new Glasses(this, count + i * 1000));
			}
			break;
		}
		return list;
	}
	
	public String getName() {
		// Unlisted ids return an empty name.
		String name = "";
		switch (getId()) {
		case 10: name = "Classy"; break;
		case 20: name = "Sporty"; break;
		case 30: name = "Regular"; break;
		case 31: name = "Grills"; break;
		case 40: name = "Nerdy"; break;
		case 50: name = "Smarty"; break;
		case 3000: name = "Flashy"; break;
		}
		return name;
	}
	
	public int getCategory() {
		// Unlisted ids return category 1.
		int category = 1;
		switch (getId()) {
		case 10: category = 13; break;
		case 20: category = 6; break;
		case 30: category = 12; break;
		case 31: category = 4; break;
		case 40: category = 16; break;
		case 50: category = 5; break;
		case 3000: category = 8; break;
		}
		return category;
	}
	
	public int getFullCode() {
		int step = getId();
		int base = getCategory() * 1000;
		int code = 0;
		switch (step) {
		// Style 3000 maps to base + 30, which is 8030 with category 8. Other ids add their own id,
		// for example 10 gives 13000 + 10 = 13010.
		case 3000:
			code = base + 30;
			break;
		default:
			code = step + base;
			break;
		}
		return code;
	}
	
	public int getLayoutId() {
		int layoutId = 110;
		// Id 3000 gives 0 here and so falls back to 110.
		switch (getId() % 1000) {
		case 20:
			layoutId = 120;
			break;
		case 30:
		case 31:
			layoutId = 130;
			break;
		}
		return layoutId;
	}

}
