/*
 * Defines the food item tree of kind 8, with no loose root items and nine FoodCategory roots in
 * the order 600, 100, 200, 300, 350, 400, 450, 120, 500.
 */
package me.pou.app2.food;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class FoodCategory2 extends ItemTree {

	public FoodCategory2() {
		super(8);
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public ArrayList getRootNodes() {
		ArrayList ret = new ArrayList();
		ret.add(new FoodCategory(600));
		ret.add(new FoodCategory(100));
		ret.add(new FoodCategory(200));
		ret.add(new FoodCategory(300));
		ret.add(new FoodCategory(350));
		ret.add(new FoodCategory(400));
		ret.add(new FoodCategory(450));
		ret.add(new FoodCategory(120));
		ret.add(new FoodCategory(500));
		return ret;
	}

	@Override
	public ItemCollection getNode(int pos) {
		// Maps an item id to the largest threshold strictly below it: 161 gives 120, 358 gives
		// 350, an id of exactly 600 gives 500, and ids up to 100 give category 0.
		int k = 0;
		if (pos > 600) k = 600;
		else if (pos > 500) k = 500;
		else if (pos > 450) k = 450;
		else if (pos > 400) k = 400;
		else if (pos > 350) k = 350;
		else if (pos > 300) k = 300;
		else if (pos > 200) k = 200;
		else if (pos > 120) k = 120;
		else if (pos > 100) k = 100;
		return new FoodCategory(k);
	}

	@Override
	public String getName() {
		return "food";
	}

	@Override
	public String getNameFor(int depth, int pos) {
		return getName();
	}

}
