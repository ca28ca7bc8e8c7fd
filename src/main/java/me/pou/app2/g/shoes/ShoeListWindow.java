/*
 * Lists every shade variant of a chosen color pair as ShoeTile rows, recording the matching
 * manager entries in the shared context for the selection panel.
 */
package me.pou.app2.g.shoes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ShoeListWindow extends ListPanel {

	private ShoeItem shoe;
	private ShoeContext context;
	
	public ShoeListWindow(App app, PetState pet, AppView app2, Widget owner, ShoeItem sin, ShoeContext context) {
		super(app, pet, app2, owner, true, sin.getTitle());
		
		this.shoe = sin;
		this.context = context;
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList items = new ArrayList();
		// Replaced on each build, so ShoeSelectPanel pages through exactly the variants shown
		// here.
		context.entries = new ArrayList();
		// Reached only from ShoeButton when both colors are set, where getAvailable returns a
		// list.
		Iterator iter = shoe.getAvailable().iterator();
		while (iter.hasNext()) {
			Item al = (Item)iter.next();
			// Reuses the manager's existing entry for a variant if there is one, so ownership
			// shows correctly.
			Upgrade u = context.manager.findOrCreateItem(al);
			context.entries.add(u);
			items.add(new ShoeTile(this, (ShoeSlot)u, context));
		}
		// Tiles stay invisible until this thread has loaded each one.
		new ShoeItemLoader(this, items).start();
		
		return items;
	}

	@Override
	public void invalidate()
	{
		// Prices refresh only once the items are built. Every entry is cast to ShoeTile, so this
		// list must hold only tiles.
		if (!this.needsLoad) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				me.pou.app2.k.ui.Item item = (me.pou.app2.k.ui.Item)iterator.next();
				((ShoeTile)item).updatePrice();
			}
		}
		super.invalidate();
	}
}
