/*
 * Lists the balls of a leaf stage under the stage's localized name. createItems pairs each
 * available Ball with its slot from screen.beds and wraps it in a BallItem. It then hands the list
 * to a LoaderThread that refreshes the items in the background. invalidate updates each item's
 * status when a redraw is pending.
 */
package me.pou.app2.ball;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class StageLoader extends ListPanel {

	private Stage stage;

	public StageLoader(App app, PetState screen, AppView appView, Widget list, Stage stage) {
		super(app, screen, appView, list, true, stage.getDisplayName());
		this.stage = stage;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		ArrayList slots = new ArrayList();
		for (Item d : (ArrayList<Item>) stage.getAvailable()) {
			BallSlot ballSlot = (BallSlot) screen.beds.findOrCreateItem(d);
			slots.add(ballSlot);
			// Every BallItem receives the same slots list object, which holds all of the stage's
			// slots once the loop ends.
			items.add(new BallItem(this, ballSlot, slots));
		}
		// the item images are loaded in the background
		new LoaderThread(this, items).start();
		return items;
	}

	@Override
	public void invalidate() {
		if (redraw) {
			for (me.pou.app2.k.ui.Item i : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				((BallItem) i).updateStatus();
			}
		}
		super.invalidate();
	}
}
