/*
 * Defines the outfit catalog tree: its fixed root categories, how nodes are built from ids, and
 * how stored ids are mapped through OutfitChoice before lookup. OutfitManager builds one of these
 * and uses it as its context.
 */
package me.pou.app2.g.outfits;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class OutfitCatalog extends ItemTree {

	public OutfitCatalog() {
		super(15);
	}
	
	@Override
	public int adjustId(int outfitType, int lowestLevelInRange, int greatestLevelInRange)
	{
		// Called by OutfitManager.loadState on the saved selected id before it is looked up.
		return OutfitChoice.migrateId(outfitType, lowestLevelInRange, greatestLevelInRange);
	}

	@Override
	public String getNameFor(int level, int interval)
	{
		// Levels 0 and 1 get "costumes"; every deeper level gets "outfits".
		return level < 2 ? "costumes" : getName();
	}

	@Override
	public ItemCollection getNode(int capacity) {
		return OutfitChoice.create(capacity);
	}

	@Override
	public ArrayList getRootNodes() {
		// Eleven root categories, shown in this order in the top-level outfit list.
		ArrayList categories = new ArrayList();
		categories.add(new OutfitChoice(8000));
		categories.add(new OutfitChoice(820));
		categories.add(new OutfitChoice(2000));
		categories.add(new OutfitChoice(100));
		categories.add(new OutfitChoice(860));
		categories.add(new OutfitChoice(840));
		categories.add(new OutfitChoice(120));
		categories.add(new OutfitChoice(3000));
		categories.add(new OutfitChoice(5001));
		categories.add(new OutfitChoice(5002));
		categories.add(new OutfitChoice(5004));
		return categories;
	}
	
	@Override
	public boolean canSelect(int levelRequirement, int targetPrice)
	{
		// True only when the second argument is at least 159, so 158 gives false and 159 gives
		// true.
		return targetPrice >= 159;
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public String getName() {
		return "outfits";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

}
