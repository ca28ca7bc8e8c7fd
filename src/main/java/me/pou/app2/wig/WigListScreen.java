/*
 * Lists the variants of one wig for purchase: each becomes a managed slot and a row whose preview
 * loads in the background.
 */
package me.pou.app2.wig;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class WigListScreen extends ListPanel {
	private WigItem wig;
	private WigSession session;

	public WigListScreen(App app, PetState pet, AppView view, Widget parent, WigItem item, WigSession aSession) {
		super(app, pet, view, parent, true, item.getLabel());
		wig = item;
		session = aSession;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Replaced on each build, so the equip scene works with exactly the slots shown in this
		// list.
		session.entries = new ArrayList();
		for(Item item : (ArrayList<Item>) wig.getAvailable()) {
			Upgrade entry = session.manager.findOrCreateItem(item);
			session.entries.add(entry);
			items.add(new WigPurchaseItem(this, (WigSlot)entry, session));
		}
		new ItemPreloadThread(this, items).start();
		return items;
	}

	@Override
	public void invalidate() {
		// Re-reads the owned, lock and price status only when a redraw is pending, before the base
		// class redraws.
		if (redraw) {
			for(me.pou.app2.k.ui.Item i : (ArrayList<me.pou.app2.k.ui.Item>) items)
				((WigPurchaseItem)i).updateStatus();
		}
		super.invalidate();
	}
}
