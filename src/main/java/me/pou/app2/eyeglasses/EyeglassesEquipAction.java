/*
 * Purchase dialog for one glasses selection that previews it on the face while open and puts the
 * saved look back on dispose.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;

public class EyeglassesEquipAction extends UpgradeDialog {

	private EyeglassesContext context;

	public EyeglassesEquipAction(App app, PetState screen, AppView view, Widget list, 
			EyeglassesSelection item, EyeglassesContext context) {
		super(app, screen, view, list, context.entries, item, false);
		this.context = context;
	}
	
	@Override
	protected void onAfterPurchase(boolean purchased) {
		// The selection is saved only when it differs from the current one; as in the clear
		// action, clean is set only when the glasses are worn.
		if (context.wearable.wearable != item) {
			context.wearable.wearable = (EyeglassesSelection)item;
			screen.changed = true;
			if (context.isWorn) {
				screen.clean = true;
			}
		}
		if (!purchased && context.hasRequirement()) {
			context.requirement.refresh();
		}
		super.onAfterPurchase(purchased);
	}
	
	@Override
	protected void refreshContent() {
		context.inventory.setBottomAccessory((EyeglassesSelection)item);
	}
	
	@Override
	protected String getTitle() {
		return ((EyeglassesSelection)item).getVariant().getDisplayName();
	}
	
	@Override
	public void dispose() {
		// Restores the saved selection, undoing the preview set by refreshContent if the dialog
		// closes without a change.
		context.inventory.setBottomAccessory(context.wearable.wearable);
		super.dispose();
	}	
}
