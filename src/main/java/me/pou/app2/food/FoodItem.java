/*
 * Holds the fixed tables for every food item: a resource key, an unlock level, a price and a fill
 * value, each found by category and then item id through nested switches. The key feeds both
 * getDisplayName and getIcon. getValue is the fill amount that FoodBuyButton shows and
 * FoodAction.applyEffects adds as experience, and getColor supplies the category's achievement
 * type. The four per-item tables are separate switches, so adding or moving an item means editing
 * each of them and checking that FoodCategory2.getNode maps the new id to that category.
 */
package me.pou.app2.food;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;

/**
 * Data for one food item. Every table here is keyed first by group.getId(), the category id,
 * then by getCode(), the item id. Item ids start with their category's digits, except cookie
 * (161), which sits in category 120; FoodCategory2.getNode also maps 161 to 120.
 */
public class FoodItem extends Item {

	public FoodItem(ItemCollection category, int pos) {
		super(category, pos);
	}

	/**
	 * Returns the item's snake_case name, from which both the localized name and the icon path are
	 * built. A code listed under another category, or not listed at all, leaves the inner switch
	 * through break and yields an empty key.
	 */
	private String getItemKey() {
		switch (group.getId()) {
			case 100:
				switch (getCode()) {
					case 101:
						return "jelly_beans";
					case 102:
						return "gummy_bears";
					case 103:
						return "candy_stick";
					case 104:
						return "chocolate_balls";
					case 105:
						return "chocolate_bar";
					case 106:
						return "marshmallow";
					case 107:
						return "candy_cane";
					case 108:
						return "lollipop";
				}
				break;
			// Category 120 lists ids 121 to 147 and 161, and every table below repeats this same
			// set of fourteen ids.
			case 120:
				switch (getCode()) {
					case 121:
						return "chocolate_icecream";
					case 122:
						return "vanilla_icecream";
					case 123:
						return "strawberry_icecream";
					case 161:
						return "cookie";
					case 131:
						return "chocolate_donut";
					case 132:
						return "strawberry_donut";
					case 133:
						return "banana_donut";
					case 141:
						return "chocolate_cake";
					case 142:
						return "strawberry_cake";
					case 143:
						return "cheese_cake";
					case 144:
						return "gingerbread";
					case 145:
						return "chocolate_cupcake";
					case 146:
						return "strawberry_cupcake";
					case 147:
						return "lemon_cupcake";
				}
				break;
			// Category 200 ids are 201 to 204 plus 211, 221, 231, 241 and 251; their case order
			// does not affect the switch.
			case 200:
				switch (getCode()) {
					case 201:
						return "fries";
					case 202:
						return "potato_chips";
					case 203:
						return "tortilla_chips";
					case 204:
						return "onion_rings";
					case 251:
						return "noodles";
					case 241:
						return "hotdog";
					case 231:
						return "pizza";
					case 211:
						return "burger";
					case 221:
						return "chicken_leg";
				}
				break;
			case 300:
				switch (getCode()) {
					case 301:
						return "apple";
					case 302:
						return "apricot";
					case 303:
						return "pear";
					case 304:
						return "cherries";
					case 305:
						return "orange";
					case 306:
						return "pineapple";
					case 307:
						return "watermelon";
					case 308:
						return "strawberry";
					case 309:
						return "raspberry";
					case 310:
						return "kiwi";
					case 311:
						return "mango";
					case 312:
						return "banana";
					case 313:
						return "fig";
				}
				break;
			case 350:
				switch (getCode()) {
					case 351:
						return "broccoli";
					case 352:
						return "cabbage";
					case 353:
						return "tomato";
					case 354:
						return "cucumber";
					case 355:
						return "corn";
					case 356:
						return "carrot";
					case 357:
						return "artichoke";
					case 358:
						return "chili_pepper";
				}
				break;
			case 400:
				switch (getCode()) {
					case 401:
						return "avocado_maki";
					case 402:
						return "salmon_maki";
					case 403:
						return "tuna_maki";
					case 411:
						return "octopus_sushi";
					case 412:
						return "shrimp_sushi";
					case 413:
						return "salmon_sushi";
					case 414:
						return "tuna_sushi";
					case 421:
						return "california_temaki";
					case 422:
						return "salmon_temaki";
					case 423:
						return "eel_temaki";
				}
				break;
			case 450:
				switch (getCode()) {
					case 451:
						return "sardine";
					case 452:
						return "shrimp";
					case 453:
						return "mussel";
					case 454:
						return "scallop";
					case 455:
						return "squid";
					case 456:
						return "octopus";
					case 457:
						return "lobster";
				}
				break;
			case 500:
				switch (getCode()) {
					case 501:
						return "water";
					case 502:
						return "milk";
					case 503:
						return "milkshake";
					case 504:
						return "apple_juice";
					case 505:
						return "orange_juice";
					case 506:
						return "strawberry_juice";
					case 507:
						return "raspberry_juice";
					case 508:
						return "blackberry_juice";
					case 509:
						return "lemonade";
					case 510:
						return "iced_tea";
					case 511:
						return "soda";
					case 512:
						return "coke";
				}
				break;
			case 600:
				switch (getCode()) {
					case 601:
						return "bacon";
					case 602:
						return "egg";
					case 603:
						return "cheese_croissant";
					case 604:
						return "chocolate_croissant";
					case 605:
						return "waffles";
					case 606:
						return "pancakes";
					case 607:
						return "strawberry_jam";
					case 608:
						return "peach_jam";
					case 609:
						return "sausages";
					case 610:
						return "peanut_butter";
					case 611:
						return "chocolate_spread";
					case 612:
						return "sugar_cereal";
					case 613:
						return "chocolate_cereal";
					case 614:
						return "fruit_cereal";
				}
				break;
		}
		// Reached for any category or item id that is not listed above.
		return "";
	}

	/**
	 * The same kind number 8 that FoodCategory2 passes to ItemTree.
	 */
	@Override
	public int getKind() {
		return 8;
	}

	/**
	 * Level at which the item unlocks. The upgrade argument is not read, so the answer depends
	 * only on category and id. Within a category the levels follow neither id order nor price: in
	 * category 300 the apricot 302 needs level 5 while the orange 305 needs 10.
	 */
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		switch (group.getId()) {
			case 100:
				switch (getCode()) {
					case 101:
					case 102:
					case 103:
						return 1;
					case 104:
					case 105:
					case 106:
						return 5;
					case 107:
					case 108:
						return 10;
				}
				break;
			case 120:
				switch (getCode()) {
					case 121:
					case 122:
					case 123:
					case 161:
						return 1;
					case 131:
					case 132:
					case 133:
						return 10;
					case 141:
					case 142:
					case 143:
					case 145:
					case 146:
					case 147:
						return 20;
					case 144:
						return 30;
				}
				break;
			case 200:
				switch (getCode()) {
					case 201:
					case 202:
					case 203:
					case 204:
						return 1;
					case 251:
					case 241:
					case 231:
					case 211:
					case 221:
						return 10;
				}
				break;
			case 300:
				switch (getCode()) {
					case 301:
					case 303:
					case 305:
					case 310:
						return 10;
					case 302:
					case 313:
						return 5;
					case 304:
					case 308:
					case 309:
						return 1;
					case 306:
					case 307:
						return 20;
					case 311:
					case 312:
						return 15;
				}
				break;
			case 350:
				switch (getCode()) {
					case 351:
					case 355:
					case 356:
						return 5;
					case 352:
					case 353:
					case 354:
						return 1;
					case 357:
					case 358:
						return 10;
				}
				break;
			case 400:
				switch (getCode()) {
					case 401:
					case 402:
					case 403:
						return 1;
					case 411:
					case 412:
					case 413:
					case 414:
						return 20;
					case 421:
					case 422:
					case 423:
						// Computed on each call from PetState.MaxLevel, so these three temaki stay
						// one level above the current maximum, and FoodBuyButton shows such a
						// limit as the special text.
						return PetState.MaxLevel.get() + 1;
				}
				break;
			case 450:
				switch (getCode()) {
					case 451:
					case 452:
						return 10;
					case 453:
					case 454:
						return 15;
					case 455:
					case 456:
						return 20;
					case 457:
						return 30;
				}
				break;
			case 500:
				switch (getCode()) {
					case 501:
					case 502:
						return 1;
					case 503:
					case 504:
					case 505:
						return 5;
					case 506:
					case 507:
					case 508:
					case 509:
						return 10;
					case 510:
					case 511:
					case 512:
						return 15;
				}
				break;
			case 600:
				switch (getCode()) {
					case 601:
					case 602:
						return 1;
					case 603:
					case 604:
					case 607:
					case 608:
					case 610:
					case 611:
						return 10;
					case 605:
					case 606:
					case 612:
					case 613:
					case 614:
						return 20;
					case 609:
						return 5;
				}
				break;
		}
		// Unlisted pairs need level 0.
		return 0;
	}

	/**
	 * Purchase price of one item; this table also ignores the upgrade argument, and unlisted pairs
	 * cost 0. In category 300 price tracks neither id nor level: the cherries 304 cost 4 at level
	 * 1, while the orange 305 costs 6 but needs level 10.
	 */
	@Override
	public int getCost(Upgrade upgrade) {
		switch (group.getId()) {
			case 100:
				switch (getCode()) {
					case 101:
					case 102:
					case 103:
					case 104:
					case 105:
					case 106:
						return 3;
					case 107:
					case 108:
						return 6;
				}
				break;
			case 120:
				switch (getCode()) {
					case 121:
					case 122:
					case 123:
					case 161:
						return 3;
					case 131:
					case 132:
					case 133:
						return 6;
					case 141:
					case 142:
					case 143:
					case 144:
					case 145:
					case 146:
					case 147:
						return 8;
				}
				break;
			case 200:
				switch (getCode()) {
					case 202:
					case 203:
						return 3;
					case 201:
					case 204:
						return 6;
					case 251:
					case 241:
					case 231:
					case 211:
					case 221:
						return 8;
				}
				break;
			case 300:
				switch (getCode()) {
					case 302:
					case 313:
						return 6;
					case 301:
					case 303:
					case 311:
					case 312:
						return 8;
					case 304:
					case 308:
					case 309:
						return 4;
					case 305:
					case 310:
						return 6;
					case 306:
					case 307:
						return 12;
				}
				break;
			case 350:
				switch (getCode()) {
					case 351:
					case 355:
					case 356:
						return 6;
					case 352:
					case 353:
					case 354:
						return 4;
					case 357:
					case 358:
						return 8;
				}
				break;
			case 400:
				switch (getCode()) {
					case 401:
					case 402:
					case 403:
						return 15;
					case 411:
					case 412:
					case 413:
					case 414:
						return 23;
					case 421:
						return 30;
					case 422:
						return 35;
					case 423:
						return 40;
				}
				break;
			case 450:
				switch (getCode()) {
					case 451:
					case 452:
						return 8;
					case 453:
					case 454:
						return 15;
					case 455:
					case 456:
						return 23;
					// The lobster 457 is the priciest entry at 60, and it also has the largest
					// fill value in getValue, 50.
					case 457:
						return 60;
				}
				break;
			case 500:
				switch (getCode()) {
					case 501:
					case 502:
					case 503:
						return 3;
					case 504:
					case 505:
						return 4;
					case 506:
					case 507:
					case 508:
						return 6;
					case 509:
						return 8;
					case 510:
					case 511:
					case 512:
						return 10;
				}
				break;
			case 600:
				switch (getCode()) {
					case 601:
					case 602:
						return 3;
					case 603:
					case 604:
					case 607:
					case 608:
					case 609:
					case 610:
					case 611:
						return 6;
					case 605:
					case 606:
					case 612:
					case 613:
					case 614:
						return 8;
				}
				break;
		}
		return 0;
	}

	/**
	 * True only for category 500, whatever the item id.
	 */
	public boolean isDrink () {
		return (group.getId() == 500);
	}

	/**
	 * Fill amount of one item: FoodBuyButton prints it as "+N%" and FoodAction.applyEffects adds
	 * it as experience, so the lobster 457 shows "+50%" and adds 50. Unlisted pairs give 0. Unlike
	 * the two tables above, this one takes no upgrade argument.
	 */
	public int getValue() {
		switch (group.getId()) {
			case 100:
				switch (getCode()) {
					case 101:
					case 102:
					case 103:
					case 104:
					case 105:
					case 106:
						return 10;
					case 107:
					case 108:
						return 23;
				}
				break;
			case 120:
				switch (getCode()) {
					case 121:
					case 122:
					case 123:
					case 161:
						return 10;
					case 131:
					case 132:
					case 133:
						return 23;
					case 141:
					case 142:
					case 143:
					case 144:
						return 35;
					// Cupcakes 145 to 147 share the cakes' level 20 and price 8 but fill only 23,
					// not 35.
					case 145:
					case 146:
					case 147:
						return 23;
				}
				break;
			case 200:
				switch (getCode()) {
					case 202:
					case 203:
						return 10;
					case 201:
					case 204:
						return 23;
					case 251:
					case 241:
					case 231:
					case 211:
					case 221:
						return 35;
				}
				break;
			case 300:
				switch (getCode()) {
					case 302:
					case 313:
						return 23;
					case 301:
					case 303:
					case 311:
					case 312:
						return 35;
					case 304:
					case 308:
					case 309:
						return 15;
					case 305:
					case 310:
						return 23;
					case 306:
					case 307:
						return 40;
				}
				break;
			case 350:
				switch (getCode()) {
					case 351:
					case 355:
					case 356:
						return 23;
					case 352:
					case 353:
					case 354:
						return 15;
					case 357:
					case 358:
						return 35;
				}
				break;
			case 400:
				switch (getCode()) {
					case 401:
					case 402:
					case 403:
						return 15;
					case 411:
					case 412:
					case 413:
					case 414:
						return 25;
					case 421:
					case 422:
					case 423:
						return 30;
				}
				break;
			case 450:
				switch (getCode()) {
					case 451:
					case 452:
						return 15;
					case 453:
					case 454:
						return 25;
					case 455:
					case 456:
						return 30;
					case 457:
						return 50;
				}
				break;
			case 500:
				switch (getCode()) {
					case 501:
					case 502:
					case 503:
						return 10;
					case 504:
					case 505:
						return 15;
					case 506:
					case 507:
					case 508:
						return 20;
					case 509:
						return 25;
					case 510:
					case 511:
					case 512:
						return 30;
				}
				break;
			case 600:
				switch (getCode()) {
					case 601:
					case 602:
						return 10;
					case 603:
					case 604:
					case 607:
					case 608:
					case 609:
					case 610:
					case 611:
						return 23;
					case 605:
					case 606:
					case 612:
					case 613:
					case 614:
						return 35;
				}
				break;
		}
		return 0;
	}

	/**
	 * Looks up the localized string named by the item key, for example "apple" for id 301 in
	 * category 300.
	 */
	public String getDisplayName() {
		return App.getLocalizedStringByName(getItemKey());
	}

	/**
	 * Loads the path "food/" + key + ".png", so id 358 in category 350 loads
	 * "food/chili_pepper.png".
	 */
	public Bitmap getIcon() {
		return Assets.loadBitmap("food/" + getItemKey() + ".png");
	}

	/**
	 * One number per category rather than per item; FoodAction.applyEffects passes it to
	 * achievements.unlockByType next to types 100 and 110. Every item in category 350 reports 125,
	 * and an unknown category gives 0.
	 */
	public int getColor() {
		switch (group.getId()) {
			case 100:
				return 170;
			case 120:
				return 175;
			case 200:
				return 130;
			case 300:
				return 120;
			case 350:
				return 125;
			case 400:
				return 140;
			case 450:
				return 145;
			case 500:
				return 150;
			case 600:
				return 160;
		}
		return 0;
	}

}
