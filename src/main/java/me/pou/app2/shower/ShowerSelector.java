/*
 * Dialog for choosing a shower. It previews each shower on the room view when that shower's name
 * is requested, and puts the chosen one back when it closes. Unlike the scene selector it sets no
 * changed flag, and it starts with enabled set to false.
 */
package me.pou.app2.shower;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.k.ui.Widget;

public class ShowerSelector extends ItemDialog {
	public ShowerSelector(App a, PetState petState, AppView view, Widget parent, Shower shower) {
		super(a, petState, view, parent, shower, false);
		// Set after the base constructor runs, so it replaces whatever value that constructor
		// left.
		enabled = false;
	}

	/**
	 * Looking up a name also previews it, by setting that shower on the room view.
	 */
	@Override
	protected String getItemName(UnlockableItem unlockableItem) {
		Shower scene = (Shower) unlockableItem;
		((RoomView) view).setShower(scene);
		return scene.getLabel(app);
	}

	@Override
	protected void notifyChange(UnlockableItem unlockableItem, boolean close) {
		// Only a different shower replaces the current one.
		if (screen.showers.currentShower != (Shower) unlockableItem) {
			screen.showers.currentShower = (Shower) unlockableItem;
		}

		// The room world is refreshed only when the view is a room view.
		if (view instanceof RoomView) {
			((RoomView) view).roomWorld.refresh();
		}

		super.notifyChange(unlockableItem, close);
	}

	/**
	 * Closing resets the view to the current shower, which discards any preview that was not
	 * chosen.
	 */
	@Override
	public void dispose() {
		((RoomView) view).setShower(screen.showers.currentShower);
		super.dispose();
	}
}
