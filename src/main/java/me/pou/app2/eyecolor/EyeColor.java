/*
 * Defines an eye color item whose integer code selects its name, RGB color, coin cost and required
 * level through separate switch tables. Each table falls back to a default for codes it does not
 * list, so adding a new code means updating every table. EyeColorMenu creates these items, and
 * buttons and the pick dialog read them.
 */
package me.pou.app2.eyecolor;

import me.pou.app2.App;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;

/**
 * Eye color item. The code passed in is read back through getCode and selects the name, color,
 * price and cost below.
 */
public class EyeColor extends Item {

	public EyeColor(int code) {
		super(null, code);
	}
	
	/**
	 * Maps the code to the index passed to ColorUtil.colorName. Code 4 and any unlisted code give
	 * 0, so getName handles code 4 separately.
	 */
	private int getStringIndex() {
		int index = 0;
		switch (getCode()) {
		case 1: index = 1; break;
		case 2: index = 2; break;
		case 3: index = 16; break;
		case 5: index = 20; break;
		case 6: index = 12; break;
		case 7: index = 5; break;
		case 8: index = 10; break;
		case 9: index = 7; break;
		case 10: index = 6; break;
		case 11: index = 15; break;
		}
		return index;
	}
	
	@Override
	public int getKind() {
		return 4;
	}
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		// Codes 7 to 9 need level 20 and codes 10 and 11 need level 22. Every other code needs
		// level 1.
		int price = 1;
		switch (getCode()) {
		case 7:
		case 8:
		case 9:
			price = 20; break;
		case 10:
		case 11:
			price = 22; break;
		}
		return price;
	}
	
	public int getColor() {
		// RGB only; the caller adds the alpha
		int color = 0;
		// Code 1 and any unlisted code return 0.
		switch (getCode()) {
		case 2: color = 0x917144; break;
		case 3: color = 0x36B42C; break;
		case 4: color = 0xC8A000; break;
		case 5: color = 0x919191; break;
		case 6: color = 0x59C0DE; break;
		case 7: color = 0xE4921D; break;
		case 8: color = 0x9D61D8; break;
		case 9: color = 0xFF65E0; break;
		case 10: color = 0xE00000; break;
		case 11: color = 0x0FD1AA; break;
		}
		return color;
	}

	@Override
	public int getCost(Upgrade upgrade) {
		// Code 1 and unlisted codes cost 0. The others cost between 249 and 499 coins, for example
		// code 6 costs 299.
		int cost = 0;
		switch (getCode()) {
		case 2:
		case 4:
		case 5: cost = 249; break;
		case 3:
		case 6: cost = 299; break;
		case 7:
		case 8:
		case 9: cost = 399; break;
		case 10:
		case 11: cost = 499; break;
		}
		return cost;
	}

	public String getName() {
		return getCode() == 4 ? App.getLocalizedStringByName("hazel") : App.getLocalizedStringByName(ColorUtil.colorName(getStringIndex()));
	}
	
}
