/*
 * Builds the wigs list panel in three parts. It starts with a remove tile, added only while a wig
 * is selected. Then comes one preview per active wig, and last an edit tile when the view is a
 * RoomView. A background thread fits the previews in the same list, so they may still be unfitted
 * when the list is returned.
 */
package me.pou.app2.room.wigs;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.room.RoomView;
import me.pou.app2.wig.WigSlot;

public class WigsMenu extends ListPanel {
	private Pet wigData;

	public WigsMenu(App app, PetState pet, AppView view, Widget cameFrom, Pet wigData) {
		super(app, pet, view, cameFrom, true, app.getString(R.string.wigs));
		this.wigData = wigData;
	}

	@Override
	public ArrayList createItems() {
		ArrayList a = new ArrayList();
		if (screen.bins.current != null) {
			a.add(new NoWigItem(this, wigData));
		}
		ArrayList wigs = screen.bins.getActiveItems();
		int count = wigs.size();
		for (int i = 0; i < count; i++) {
			// Each active item must be a WigSlot, or this cast throws.
			a.add(new WigPreview(this, (WigSlot) wigs.get(i), wigData));
		}
		if (view instanceof RoomView) {
			a.add(new WigEditItem(this, wigData));
		}

		// this thread does fitToScreen for the previews in the background
		new PreviewRefresher(this, a).start();

		return a;
	}
}
