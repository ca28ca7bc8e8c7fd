package me.pou.app2.g.outfits;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

/**
 * Dialog for one outfit: the pet preview wears the viewed outfit while it is open.
 */
public class OutfitSelectPanel extends UpgradeDialog {

	private Pet preview;

	public OutfitSelectPanel(App app, PetState pet, AppView view, Widget owner, ArrayList c, Upgrade b, Pet preview) {
		super(app, pet, view, owner, c, b, false);
		this.preview = preview;
	}
	
	@Override
	protected void onAfterPurchase(boolean success) {
		// The viewed outfit becomes the selection after any purchase attempt unless the pet is too small for it. The
		// flags are only set when the selection actually changes.
		if (!adultLocked && screen.sinks.selected != item) {
			screen.sinks.selected = (OutfitItemHolder)this.item;
			screen.clean = true;
			screen.changed = true;
		}
		
		// Unless the outfit was already owned, the saved looks are put back on the preview.
		if (!success) {
			preview.refresh();
		}
		
		super.onAfterPurchase(success);
	}
	
	@Override
	protected String getTitle() {
		return ((OutfitItem)this.item.manager).getDisplayName();
	}
	
	@Override
	public void dispose() {
		// Closing puts the selected outfit back on the preview, replacing the one refreshContent
		// showed.
		preview.setBodyItem(screen.sinks.selected);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		preview.setBodyItem(((OutfitItemHolder)this.item));
	}

	@Override
	protected boolean isAdultRequired() {
		// An adult is required when the pet's size is below the outfit's scale.
		return screen.size < ((OutfitItemHolder)this.item).getOutfitItem().scale;
	}

}
