/*
 * Builds one level of the shoe color choice: the three root types, or the color children of a
 * chosen node, each as a ShoeButton. Images load on a separate thread after the list is built.
 */
package me.pou.app2.g.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ShoeChoiceWindow extends ListPanel {

	private boolean showRemove;
	private ShoeItem current;
	private ArrayList children;
	private ShoeContext context;
	
	public ShoeChoiceWindow(App app, PetState pet, AppView app2, Widget owner, boolean remove, ShoeItem sin,
			ArrayList al, ShoeContext context) {
		// With no node the title is the localized shoes string, else the node's own title.
		super(app, pet, app2, owner, true, sin == null ? App.getLocalizedString(R.string.shoes) : sin.getTitle());
		
		this.showRemove = remove;
		this.current = sin;
		this.children = al;
		this.context = context;
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList items = new ArrayList();
		// The remove entry needs both the flag and an existing selection.
		if (showRemove && context.manager.selected != null) {
			items.add(new RemoveShoeButton(this, context));
		}
		// ShoeButton passes the list it already computed as children, so getOwned is not
		// recomputed here.
		Iterator iter = (current == null ? context.manager.context.getRootNodes() : children != null ? children : current.getOwned()).iterator();
		while (iter.hasNext()) {
			ShoeItem item = (ShoeItem)iter.next();
			items.add(new ShoeButton(this, item, context));
		}
		// The same list is handed to the loader thread that fills in the images.
		new ShoeLoaderThread(this, items).start();
		
		return items;
	}

}
