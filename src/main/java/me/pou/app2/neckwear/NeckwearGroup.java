/*
 * Models one node of the neckwear menu tree as an integer code: the low three digits pick the
 * family and the higher digits hold colour parts. normalizeCode and getPart decode that code.
 * getOwned lists child groups where a node branches, and getAvailable lists NeckwearItem choices.
 * A null from getOwned sends NeckwearGroupButton to NeckwearSubmenu instead of a deeper
 * NeckwearMenuScene.
 */
package me.pou.app2.neckwear;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.ColorUtil;

public class NeckwearGroup extends ItemCollection {
	
	public NeckwearGroup(int code) {
		super(code);
	}
	
	private String resolveLabel(int code, int normalizedCode) {
		// This is true for top-level codes and for 4000, whose normalized code is 0. Any other
		// code, such as 5300, is named after the colour of its first part.
		if ( code == normalizedCode || normalizedCode == 0 ) {
			switch ( code ) {
				case 100:
					return "pearls";
					
				case 200:
					return "Leis";
					
				case 300:
					return "scarves";
					
				case 400:
				case 401:
				case 402:
				case 403:
					return "select_color";
					
				case 4000:
					return "select_design";
			}
		}
		return ColorUtil.colorName( getPart(1, code) );
	}
	
	private String resolveDescription(int code, int normalizedCode) {
		if ( code == normalizedCode || normalizedCode == 0 ) {
			switch ( code ) {
				case 400:
				case 401:
				case 402:
				case 403:
					return "";
					
				case 4000:
					return "chains";
			}
		}
		return resolveLabel(code, normalizedCode);
	}
	
	public int normalizeCode(int code) {
		// For example, 5318 and 318 give 300, 3401 gives 401, and 4000 gives 0 because its
		// remainder 0 is below 400.
		int i = code % 1000;
		
		if ( i < 400 ) {
			return ( code % 1000 / 100 ) * 100;
		}
		
		return i;
	}
	
	// Decodes one part of an item code; the layout differs below 300, from 300 and from 400
	public int getPart(int level, int code) {
		// Worked cases: scarf 5318 gives part 1 = 5 and any other level 18; pearl 118 gives part 1
		// = 18; 1203401 gives part 1 = 3, part 2 = 12 and part 3 = 0.
		if ( code % 1000 < 400 ) {
			if ( code % 1000 >= 300 ) {
				
				if ( level == 1 ) {
					return code / 1000;
				}
				
				return code % 100;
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
	public ArrayList getOwned() {
		ArrayList<ItemCollection> items = null;
		
		// The group's code comes from getId().
		int code = getId();
		int normalizedCode = normalizeCode(code);
		
		// Only 4000 matches here. The switch below leaves its list alone, because its normalized
		// code 0 has no case there.
		if ( code == normalizedCode || normalizedCode == 0 ) {
			switch ( code ) {
				case 4000:
					items = new ArrayList<ItemCollection>();
					
					items.add( new NeckwearGroup(400) );
					items.add( new NeckwearGroup(401) );
					items.add( new NeckwearGroup(402) );
					items.add( new NeckwearGroup(403) );
					
					break;
			}
		}
		
		switch ( normalizedCode ) {
			case 300:
			case 401:
			case 402:
			case 403:
				// A group with no first part branches into 20 colour groups, so 300 gives 1300 to
				// 20300 and 401 gives 1401 to 20401. With a part already set, null is returned.
				if ( getPart(1, code) == 0 ) {
					items = new ArrayList<ItemCollection>();
					
					for ( int i = 1; i <= 20; i++ ) {
						items.add( new NeckwearGroup(code + i * 1000) );
					}
				}
				
				break;
		}
		
		return items;
	}
	
	@Override
	public ArrayList getAvailable() {
		ArrayList<Item> items = null;
		
		int code = getId();
		int normalizedCode = normalizeCode(code);
		
		switch ( normalizedCode ) {
			case 100:
				items = new ArrayList<Item>();
				
				// Pearl 118 is listed first, then 101 to 120 without repeating it, which gives 20
				// items.
				items.add( new NeckwearItem(this, normalizedCode + 18) );
				
				for ( int i = 1; i <= 20; i++ ) {
					if ( i != 18 ) {
						items.add( new NeckwearItem(this, normalizedCode + i) );
					}
				}
				
				break;
				
			case 200:
				items = new ArrayList<Item>();
				
				for ( int i = 1; i <= 6; i++ ) {
					items.add( new NeckwearItem(this, normalizedCode + i) );
				}
				
				break;
				
			case 300:
				int selectedPart = getPart(1, code);
				
				if ( selectedPart > 0 ) {
					items = new ArrayList<Item>();
					
					// For 5300 the list starts with 5300, which has no second part, then 5301 to
					// 5320 except 5305, whose variant equals part 1. A part 1 of 0 leaves null.
					items.add( new NeckwearItem(this, code) );
					
					for ( int i = 1; i <= 20; i++ ) {
						if ( i != selectedPart ) {
							items.add( new NeckwearItem(this, code + i) );
						}
					}
				}
				
				break;
				
			case 400:
				items = new ArrayList<Item>();
				
				for ( int i = 1; i <= 20; i++ ) {
					items.add( new NeckwearItem(this, code + i * 1000) );
				}
				
				break;
				
			case 401:
			case 402:
			case 403:
				if ( getPart(1, code) > 0 ) {
					items = new ArrayList<Item>();
					
					for ( int i = 1; i <= 20; i++ ) {
						// Each step adds 100000 to set part 2, so 3401 yields 103401 up to
						// 2003401.
						items.add( new NeckwearItem(this, code + i * 100000) );
					}
				}
				
				break;
		}
		
		return items;
	}
	
	public String getName() {
		int code = getId();
		int normalizedCode = normalizeCode(code);
		
		return App.getLocalizedStringByName( resolveLabel(code, normalizedCode) );
	}
	
	public String getDescription() {
		int code = getId();
		int normalizedCode = normalizeCode(code);
		
		return App.getLocalizedStringByName( resolveDescription(code, normalizedCode) );
	}
	
	public int getPreviewCode() {
		int code = getId();
		int normalizedCode = normalizeCode(code);
		int intValue = code;
		
		// Top-level codes map to fixed sample items, so 300 gives 6318 and 4000 gives 1803401.
		// Scarf subgroups fall through and preview themselves; the others use part 1 for both
		// parts, so 3401 gives 303401.
		if ( code == normalizedCode || normalizedCode == 0 ) {
			switch ( code ) {
				case 100:
					return normalizedCode + 18;
					
				case 200:
					return normalizedCode + 3;
					
				case 300:
					return NeckwearItem.encodeCodeWithLevel(normalizedCode, 6, 18);
					
				case 400:
					return NeckwearItem.encodeCode(400, 15);
					
				case 401:
					return NeckwearItem.encodeCodeWithLevel(normalizedCode, 10, 3);
					
				case 402:
					return NeckwearItem.encodeCodeWithLevel(normalizedCode, 18, 8);
					
				case 403:
					return NeckwearItem.encodeCodeWithLevel(normalizedCode, 4, 4);
					
				case 4000:
					return NeckwearItem.encodeCodeWithLevel(401, 3, 18);
			}
		}
		
		if ( normalizedCode != 300 ) {
			int selectedPart = getPart(1, code);
			intValue = NeckwearItem.encodeCodeWithLevel(normalizedCode, selectedPart, selectedPart);
		}
		
		return intValue;
	}
	
}
