/*
 * Defines the food categories as fixed groups of food item codes, giving for each category id its
 * ordered item list, its localized title and its icon name. FoodCategoryButton uses the title and
 * icon, and FoodCategoryScreen turns the item list into buy buttons in the same order. Each item
 * code lies above its category id and below the next higher category id; for example category 120
 * holds codes 121 to 161, all below 200.
 */
package me.pou.app2.food;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.dialog.ItemCollection;

/**
 * Categories are keyed by getId(): 100, 120, 200, 300, 350, 400, 450, 500 and 600.
 * getAvailable, getTitleResId and getIconName each switch on the same set, so adding a category
 * means adding a case to all three.
 */
public class FoodCategory extends ItemCollection {
	
	public FoodCategory(int id) {
		super(id);
	}
	
	@Override
	public ArrayList getOwned() {
		return null;
	}
	
	@Override
	public ArrayList<FoodItem> getAvailable() {
		ArrayList<FoodItem> list = null;
		switch (getId()) {
		// Insertion order is display order and need not follow the codes: case 200 lists 202 and
		// 203 before 201, and case 300 starts at 308.
		case 100:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 101));
			list.add(new FoodItem(this, 102));
			list.add(new FoodItem(this, 103));
			list.add(new FoodItem(this, 104));
			list.add(new FoodItem(this, 105));
			list.add(new FoodItem(this, 106));
			list.add(new FoodItem(this, 107));
			list.add(new FoodItem(this, 108));
			break;
		case 200:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 202));
			list.add(new FoodItem(this, 203));
			list.add(new FoodItem(this, 201));
			list.add(new FoodItem(this, 204));
			list.add(new FoodItem(this, 241));
			list.add(new FoodItem(this, 221));
			list.add(new FoodItem(this, 211));
			list.add(new FoodItem(this, 231));
			list.add(new FoodItem(this, 251));
			break;
		// Category 120 has fourteen items: first 161, then 121 to 123, 131 to 133, 145 to 147 and
		// 141 to 144.
		case 120:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 161));
			list.add(new FoodItem(this, 121));
			list.add(new FoodItem(this, 122));
			list.add(new FoodItem(this, 123));
			list.add(new FoodItem(this, 131));
			list.add(new FoodItem(this, 132));
			list.add(new FoodItem(this, 133));
			list.add(new FoodItem(this, 145));
			list.add(new FoodItem(this, 146));
			list.add(new FoodItem(this, 147));
			list.add(new FoodItem(this, 141));
			list.add(new FoodItem(this, 142));
			list.add(new FoodItem(this, 143));
			list.add(new FoodItem(this, 144));
			break;
		case 300:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 308));
			list.add(new FoodItem(this, 309));
			list.add(new FoodItem(this, 304));
			list.add(new FoodItem(this, 302));
			list.add(new FoodItem(this, 313));
			list.add(new FoodItem(this, 310));
			list.add(new FoodItem(this, 305));
			list.add(new FoodItem(this, 301));
			list.add(new FoodItem(this, 303));
			list.add(new FoodItem(this, 311));
			list.add(new FoodItem(this, 312));
			list.add(new FoodItem(this, 306));
			list.add(new FoodItem(this, 307));
			break;
		case 350:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 352));
			list.add(new FoodItem(this, 353));
			list.add(new FoodItem(this, 354));
			list.add(new FoodItem(this, 351));
			list.add(new FoodItem(this, 355));
			list.add(new FoodItem(this, 356));
			list.add(new FoodItem(this, 357));
			list.add(new FoodItem(this, 358));
			break;
		// Ten codes in three runs, 401 to 403, 411 to 414 and 421 to 423, in ascending order.
		case 400:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 401));
			list.add(new FoodItem(this, 402));
			list.add(new FoodItem(this, 403));
			list.add(new FoodItem(this, 411));
			list.add(new FoodItem(this, 412));
			list.add(new FoodItem(this, 413));
			list.add(new FoodItem(this, 414));
			list.add(new FoodItem(this, 421));
			list.add(new FoodItem(this, 422));
			list.add(new FoodItem(this, 423));
			break;
		case 450:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 451));
			list.add(new FoodItem(this, 452));
			list.add(new FoodItem(this, 453));
			list.add(new FoodItem(this, 454));
			list.add(new FoodItem(this, 455));
			list.add(new FoodItem(this, 456));
			list.add(new FoodItem(this, 457));
			break;
		// Twelve codes, 501 to 512, in ascending order.
		case 500:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 501));
			list.add(new FoodItem(this, 502));
			list.add(new FoodItem(this, 503));
			list.add(new FoodItem(this, 504));
			list.add(new FoodItem(this, 505));
			list.add(new FoodItem(this, 506));
			list.add(new FoodItem(this, 507));
			list.add(new FoodItem(this, 508));
			list.add(new FoodItem(this, 509));
			list.add(new FoodItem(this, 510));
			list.add(new FoodItem(this, 511));
			list.add(new FoodItem(this, 512));
			break;
		// Fourteen codes from 601 to 614, with 609, 607, 608, 610 and 611 placed right after 602.
		case 600:
			list = new ArrayList<FoodItem>();
			list.add(new FoodItem(this, 601));
			list.add(new FoodItem(this, 602));
			list.add(new FoodItem(this, 609));
			list.add(new FoodItem(this, 607));
			list.add(new FoodItem(this, 608));
			list.add(new FoodItem(this, 610));
			list.add(new FoodItem(this, 611));
			list.add(new FoodItem(this, 603));
			list.add(new FoodItem(this, 604));
			list.add(new FoodItem(this, 612));
			list.add(new FoodItem(this, 613));
			list.add(new FoodItem(this, 614));
			list.add(new FoodItem(this, 605));
			list.add(new FoodItem(this, 606));
			break;	
		
		}
		return list;
	}	
	
	/**
	 * Maps the id to a string resource; an id outside the cases returns 0, which getTitle still
	 * passes to App.getLocalizedString.
	 */
	private int getTitleResId() {
		switch (getId()) {
		case 120:
			return R.string.desserts;
		case 200:
			return R.string.junk_food;
		case 100:
			return R.string.candy;
		case 300:
			return R.string.fruits;
		case 400:
			return R.string.sushi;
		case 600:
			return R.string.breakfast;
		case 450:
			return R.string.sea_food;
		case 500:
			return R.string.drinks;
		case 350:
			return R.string.vegetables;
		}
		return 0;
	}
	
	/**
	 * Looked up on each call rather than cached.
	 */
	public final String getTitle() {
		return App.getLocalizedString(getTitleResId());
	}
	
	/**
	 * Base name of the icon file that FoodCategoryButton loads from the food folder with a .png
	 * suffix; an id outside the cases gives the empty string.
	 */
	public final String getIconName() {
		switch (getId()) {
		case 120:
			return "strawberry_cupcake";
		case 200:
			return "pizza";
		case 100:
			return "jelly_beans";
		case 300:
			return "apple";
		case 400:
			return "salmon_maki";
		case 600:
			return "pancakes";
		case 450:
			return "sardine";
		case 500:
			return "milkshake";
		case 350:
			return "broccoli";
		}
		return "";
	}
}
