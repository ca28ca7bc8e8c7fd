/*
 * Shows one level of the wig tree as a list: an optional remove button, then one category button
 * per child, whose images are loaded on a background thread after the list is built.
 */
package me.pou.app2.wig;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class WigCategoryScreen extends ListPanel {
	private boolean showRemove;
	private WigItem parent2;
	private ArrayList items7;
	private WigSession session;

	public WigCategoryScreen(App app, PetState pet, AppView view, Widget parent, boolean aShowRemove, WigItem item, ArrayList targetItems, WigSession aSession) {
		super(app, pet, view, parent, true, item == null ? App.getLocalizedStringByName("wigs") : item.getLabel());
		showRemove = aShowRemove;
		parent2 = item;
		items7 = targetItems;
		session = aSession;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Remove appears only on screens built with showRemove, and only while a wig is equipped.
		if(showRemove && session.manager.current != null)
			items.add(new RemoveButton(this, session));
		// No parent means the catalog roots; otherwise an explicit child list wins over asking the
		// parent for its owned children.
		ArrayList children = parent2==null ? session.manager.context.getRootNodes() : items7!=null ? items7 : parent2.getOwned();
		for(Iterator iterator = children.iterator(); iterator.hasNext();) {
			ItemCollection child = (ItemCollection)iterator.next();
			items.add(new WigCategoryButton(this, (WigItem)child, session));
		}
		new WigLoaderThread(this, items).start();
		return items;
	}
}
