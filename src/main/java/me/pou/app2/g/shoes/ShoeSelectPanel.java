/*
 * Shows the variants recorded in the context as a purchase dialog, putting the viewed shoes on the
 * pet and restoring the selection when the dialog closes.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class ShoeSelectPanel extends UpgradeDialog {
	
	private ShoeContext context;

	public ShoeSelectPanel(App app, PetState pet, AppView view, Widget owner, ShoeSlot a, ShoeContext selection) {
		super(app, pet, view, owner, selection.entries, a, false);
		
		this.context = selection;
	}

	@Override
	protected void onAfterPurchase(boolean success) {
		// After any purchase attempt the viewed variant becomes the selection; the flags are set
		// only when it actually changes.
		if (this.context.manager.selected != this.item) {
			this.context.manager.selected = (ShoeSlot)this.item;
			this.screen.clean = true;
			this.screen.changed = true;
		}
		
		if (!success) {
			// On failure the displayed pet is refreshed to drop the viewed shoes.
			context.requirement.refresh();
		}
		
		super.onAfterPurchase(success);
	}
	
	@Override
	protected String getTitle() {
		return ((ShoeSlot)item).getVariant().getName();
	}
	
	@Override
	public void dispose() {
		// Closing puts back whatever is selected, possibly null.
		context.requirement.setNecklace(this.context.manager.selected);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		// Shows each viewed variant on the pet as the user pages through the entries.
		this.context.requirement.setNecklace(((ShoeSlot)item));
	}

}
