/*
 * Shows one detail row for each glasses item that a style makes available. Each time the items are
 * built, it rebuilds manager.entries. After the rows are created, it starts a GlassesLoader thread
 * to fill them in, so createItems returns without waiting for that work.
 */
package me.pou.app2.eyeglasses;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;

public class GlassesListView extends ListPanel {

	private GlassesStyle style;
	private EyeglassesContext manager;
	
	public GlassesListView(App app, PetState screen, AppView view, Widget list, GlassesStyle style, EyeglassesContext manager) {
		super(app, screen, view, list, true, style.getName());
		this.style = style;
		this.manager = manager;
	}

	@Override
	public ArrayList createItems() {
		ArrayList stuff = new ArrayList();
		// entries is replaced each time so it matches the rows built below.
		manager.entries = new ArrayList();
		// getAvailable is non-null only for style 31, which is also the only style whose getOwned
		// returns null, and that is the case that opens this view.
		for (Item item : (ArrayList<Item>)style.getAvailable()) {
			Upgrade obj = manager.wearable.findOrCreateItem(item);
			manager.entries.add(obj);
			stuff.add(new EyeglassesDetailView(this, (EyeglassesSelection)obj, manager));
		}
		// The loader runs on its own thread and calls showInfo on each row.
		new GlassesLoader(this, stuff).start();
		return stuff;
	}

	@Override
	public void invalidate() {
		if (redraw) {
			// When a redraw is pending, every row updates its status before the base class
			// invalidates.
			for (me.pou.app2.k.ui.Item element : (ArrayList<me.pou.app2.k.ui.Item>)items) {
				((EyeglassesDetailView)element).updateStatus();
			}
		}
		super.invalidate();
	}

}
