/*
 * Builds the rows of glasses groups or styles for the eyeglasses scene and hands them to a
 * background loader that fills in their pictures.
 */
package me.pou.app2.eyeglasses;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemCollection;

public class EyeglassesListScreen extends ListPanel {
	
	private EyeglassesContext context;	
	private boolean hasDefault;
	private GlassesStyle selectedItem;
	private ArrayList items3;
	
	public EyeglassesListScreen(App app,
			PetState screen, AppView view, Widget list,
			boolean hasDefault, GlassesStyle selectedItem, ArrayList items, EyeglassesContext context) {
		super(app, screen, view, list, true, 
				selectedItem == null ? App.getLocalizedString(R.string.eyeglasses) : selectedItem.getName());
		this.hasDefault = hasDefault;
		this.selectedItem = selectedItem;
		this.items3 = items;
		this.context = context;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The clear row appears only when this list allows it and a selection is saved.
		if (hasDefault && context.wearable.wearable != null) {
			items.add(new EyeglassesClearAction(this, context));
		}
		
		boolean hasSpecial = false;
		
		// With no selected style the rows come from the tree's root nodes; otherwise a passed-in
		// list takes precedence over the style's owned items.
		ArrayList list = selectedItem == null ? 
				context.wearable.context.getRootNodes() : 
				(items3 != null ? items3 : selectedItem.getOwned());
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ItemCollection item = (ItemCollection) iterator.next();
			if (item instanceof EyeglassesSeries) {
				items.add(new EyeglassesSeriesEntry(this, (EyeglassesSeries)item, context));
			} else {
				// Any row that is not a series sets hasSpecial, which tells the loader to build
				// its caches.
				if (!hasSpecial) {
					hasSpecial = true;
				}
				items.add(new GlassesSelectAction(this, (GlassesStyle)item, context));
			}
		}
		// The loader works on the same list instance that is returned to the panel.
		new EyeglassesListLoader(this, hasSpecial, items).start();
		return items;
	}
}
