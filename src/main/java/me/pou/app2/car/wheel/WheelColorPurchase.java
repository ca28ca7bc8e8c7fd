/*
 * Purchase dialog for one wheel color that also previews it on target. refreshContent shows the
 * dialog's item on target, dispose puts back the selected wheel, and after a purchase the item
 * becomes the selected wheel.
 */
package me.pou.app2.car.wheel;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;

public class WheelColorPurchase extends UpgradeDialog {
	
	private OutsideGroup target;

	public WheelColorPurchase(App app, PetState pet, AppView view, Widget parent, ArrayList collection, Upgrade item, OutsideGroup target) {
		super(app, pet, view, parent, collection, item, false);
		this.target = target;
	}

	@Override
	protected void onAfterPurchase(boolean council) {
		WheelSelection selection = screen.plants.carData.getBodyItem();
		// screen.changed is set only when the selection actually changes. The outside player is
		// refreshed to show the new wheels before the base class finishes.
		if (selection.selectedWheel != item) {
			selection.selectedWheel = item;
			screen.changed = true;
		}
		if (view instanceof OutsideView) {
			((OutsideView)view).player.refresh();
		}
		super.onAfterPurchase(council);
	}

	@Override
	protected String getTitle() {
		return ((CarWheel)item.manager).getColorName();
	}

	@Override
	public void dispose() {
		// Reverts the preview so that target shows the stored selection, whether or not anything
		// was bought.
		target.updateLeaves(screen.plants.carData.getBodyItem().selectedWheel);
		super.dispose();
	}

	@Override
	protected void refreshContent() {
		Upgrade upgrade = item;
		target.updateLeaves(upgrade);
	}

}
