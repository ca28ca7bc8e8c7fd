/*
 * List panel titled with the localized food string, with one FoodCategoryButton row for each root
 * node of screen.toilet.context, in node order. The cast needs every root node to be a
 * FoodCategory, and any other type throws ClassCastException.
 */
package me.pou.app2.food;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class FoodScreen extends ListPanel {

	public FoodScreen(App app, PetState petState, AppView view, Widget parent) {
		super(app, petState, view, parent, true, app.getString(R.string.food));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList ret = new ArrayList();
		Iterator it = screen.toilet.context.getRootNodes().iterator();
		while (it.hasNext()) {
			ItemCollection cat = (ItemCollection) it.next();
			ret.add(new FoodCategoryButton(this, (FoodCategory) cat));
		}
		return ret;
	}

}
