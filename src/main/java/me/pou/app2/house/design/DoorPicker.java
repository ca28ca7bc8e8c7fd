/*
 * Purchase dialog for one door color. It previews the browsed color on the outside frame's header,
 * and after a purchase attempt it makes that color the selection. Closing the dialog resets the
 * header to whatever is selected in screen.balloons.
 */
package me.pou.app2.house.design;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;

public class DoorPicker extends UpgradeDialog {
	
	private OutsideFrame outsideView;

	public DoorPicker(App app, PetState pet, AppView view, Widget parent, ArrayList upgrades,
			DoorDesign door, OutsideFrame outsideView) {
		super(app, pet, view, parent, upgrades, door, false);
		
		this.outsideView = outsideView;
	}
	
	@Override
	protected void onAfterPurchase(boolean purchased) {

		// The item is assigned and changed is set only when the selection actually changes.
		if (screen.balloons.selected != item) {
			screen.balloons.selected = (DoorDesign) item;
			screen.changed = true;
		}

		// When nothing was bought, the player view on an OutsideView is refreshed here before the
		// parent handler runs.
		if (!purchased && view instanceof OutsideView) {
			((OutsideView)view).player.refresh();
		}

		super.onAfterPurchase(purchased);
	}
	
	@Override
	protected String getTitle() {
		return ((DoorVariant)item.manager).getDoorName();
	}
	
	@Override
	public void dispose() {
		outsideView.setHeader(screen.balloons.selected);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		outsideView.setHeader((DoorDesign) item);
	}

}
