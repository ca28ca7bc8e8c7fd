/*
 * The purchase dialog for one window slot, which previews windows on the outside frame.
 * refreshContent shows this dialog's slot on the frame. onAfterPurchase makes that slot the
 * selected one, and dispose puts the selected slot back on the frame when the dialog closes.
 */
package me.pou.app2.windows;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class WindowPicker extends UpgradeDialog {

	private OutsideFrame listener;

	public WindowPicker(App app, PetState model, AppView view, Widget parent, ArrayList list, WindowSlot item, OutsideFrame listener) {
		super(app, model, view, parent, list, item, false);
		this.listener = listener;
	}

	@Override
	protected void onAfterPurchase(boolean purchased) {
		// Any close selects the shown slot, bought or not; changed is raised only when the
		// selection really moves.
		if(screen.speakers.selected != item) {
			screen.speakers.selected = (WindowSlot) item;
			screen.changed = true;
		}
		// When nothing was bought and the dialog sits on an OutsideView, that view's player is
		// refreshed before the base handling.
		if(!purchased) {
			if(view instanceof OutsideView) {
				OutsideView outside = (OutsideView) view;
				outside.player.refresh();
			}
		}
		super.onAfterPurchase(purchased);
	}

	@Override
	protected String getTitle() {
		return ((Window) item.manager).getDisplayName(); 
	}

	@Override
	public void dispose() {
		// This runs before the base dispose and shows whatever slot is selected, which after
		// onAfterPurchase is usually the one shown here.
		listener.setAvatar(screen.speakers.selected);
		super.dispose();
	}

	@Override
	protected void refreshContent() {
		listener.setAvatar((WindowSlot) item);
	}

}
