/*
 * Purchase and wear dialog for one eyelash holder that browses state.entries. Opening it previews
 * the item on the face, closing it puts back the selection, and finishing a purchase makes the
 * item the selection.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;

public class EyelashWearAction extends UpgradeDialog {

	private EyelashState state;

	public EyelashWearAction(App app, PetState screen, AppView view,
			Widget list, EyelashItemHolder item, EyelashState state) {
		super(app, screen, view, list, state.entries, item, false);
		this.state = state;
	}

	@Override
	protected void onAfterPurchase(boolean cancelled) {
		// Runs whether or not the purchase was cancelled. A change marks the screen changed, and
		// also clean when the state flag is set.
		if(state.manager.selected != item) {
			state.manager.selected = (EyelashItemHolder) item;
			screen.changed = true;
			if(state.changed)
				screen.clean = true;
		}
		if(!cancelled && state.hasRequirement())
			state.requirement.refresh();
		super.onAfterPurchase(cancelled);
	}

	@Override
	protected String getTitle() {
		return ((EyelashItemHolder) item).getItem().getLabel();
	}

	@Override
	public void dispose() {
		// Puts the face back to the current selection before the base dispose.
		state.store.setTopAccessory(state.manager.selected);
		super.dispose();
	}

	@Override
	protected void refreshContent() {
		state.store.setTopAccessory((EyelashItemHolder) item);
	}

}
