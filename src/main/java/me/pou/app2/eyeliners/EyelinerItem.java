/*
 * Models one eyeliner colour in a set, coded as set id plus colour number. The unlock level, both
 * prices, tile colour and label all come from those two values.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.ColorUtil;

public class EyelinerItem extends Item {

	public EyelinerItem(ItemCollection set, int id) {
		super(set, set.getId() + id);
	}

	@Override
	public int getKind() {
		return 7;
	}

	@Override
	public int getRequiredLevel(Upgrade item) {
		int price;
		// Set 100 needs 20, set 200 needs 40, and other ids need 1.
		switch(group.getId()) {
		case 100:
			price = 2 * 10;
			break;
		case 200:
			price = 4 * 10;
			break;
		default:
			price = 1;
			break;
		}
		return price;
	}

	private int getNumber() {
		return getCode() - group.getId();
	}

	@Override
	public int getCost(Upgrade item) {
		int cost;
		switch(group.getId()) {
		case 100:
			cost = 299;
			break;
		case 200:
			cost = 499;
			break;
		default:
			cost = 0;
			break;
		}
		return cost;
	}

	public int getColor() {
		int number = getNumber();
		int color;
		// Numbers 1 and 18 use fixed near-black and near-white tiles; the rest come from
		// ColorUtil.
		switch(number) {
		case 1:
			color = 0xff111111;
			break;
		case 18:
			color = 0xffeeeeee;
			break;
		default:
			color = ColorUtil.colorArgb(number);
			break;
		}
		return color;
	}

	public String getLabel() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getNumber()));
	}

	/**
	 * Separate no-argument price: 3 for set 100, 6 for set 200, 0 otherwise.
	 */
	public int getCost() {
		int cost;
		switch(group.getId()) {
		case 100:
			cost = 3;
			break;
		case 200:
			cost = 6;
			break;
		default:
			cost = 0;
			break;
		}
		return cost;
	}
}
