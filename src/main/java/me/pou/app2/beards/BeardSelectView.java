/*
 * Purchase and preview dialog for one beard upgrade. While it is open, refreshContent previews the
 * selected beard on the pet through setBrooch. After a purchase attempt, the item is stored as the
 * worn choice in screen.mirrors. Closing puts back whatever mirrors.item holds, so a preview that
 * was not kept is undone.
 */
package me.pou.app2.beards;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet3.PetState;

public class BeardSelectView extends UpgradeDialog {
	
	private Pet pet;

	public BeardSelectView(App app, PetState model, AppView view, Widget parent, ArrayList context, Upgrade upgrade, Pet pet) {
		super(app, model, view, parent, context, upgrade, false);
		this.pet = pet;
	}
	
	@Override
	protected void onAfterPurchase(boolean success) {
		// Skipped when adultLocked is set; otherwise a different choice is stored and the state is
		// flagged clean and changed.
		if (!adultLocked && screen.mirrors.item != item) {
			screen.mirrors.item = item;
			screen.clean = true;
			screen.changed = true;
		}
		// A failed purchase refreshes the pet before the base handling runs.
		if (!success) {
			pet.refresh();
		}
		super.onAfterPurchase(success);
	}
	
    @Override
    protected String getTitle() {
        return ((Beard)item.manager).getLabel();
    }
	
	@Override
	public void dispose() {
		pet.setBrooch(screen.mirrors.item);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		pet.setBrooch(item);
	}

	@Override
	protected boolean isAdultRequired() {
		// Adult is required while the pet's scale is below 1.0.
		return screen.size < 1.0f;
	}

}
