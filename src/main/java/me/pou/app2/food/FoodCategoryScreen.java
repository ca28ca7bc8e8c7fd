package me.pou.app2.food;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class FoodCategoryScreen extends ListPanel {
	
	private FoodCategory category;
	
	public FoodCategoryScreen(App app, PetState scr, AppView view, Widget parent, FoodCategory category) {
		super(app, scr, view, parent, true, category.getTitle());
		this.category = category;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();
		// Null for an unknown category count, which makes the loop below throw.
		ArrayList<Item> items = category.getAvailable();

		for (Item item : items) {
			// Buttons follow getAvailable's order. Each item goes through
			// game.foods.findOrCreateItem and is cast to FoodNode.
			list.add(new FoodBuyButton(this, (FoodNode)game.foods.findOrCreateItem(item)));
		}
		return list;
	}
}
