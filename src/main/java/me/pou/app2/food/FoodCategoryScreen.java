/*
 * Lists the food of one category as buy buttons, with the category's title as the screen title.
 */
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
		// getAvailable returns null for ids outside its cases, so the category must be one of the
		// nine it handles before this loop runs.
		ArrayList<FoodItem> items = category.getAvailable();

		for (FoodItem item : items) {
			// Buttons follow getAvailable's order. Each item goes through
			// screen.toilet.findOrCreateItem and is cast to FoodAction.
			list.add(new FoodBuyButton(this, (FoodAction)screen.toilet.findOrCreateItem(item)));
		}
		return list;
	}
}
