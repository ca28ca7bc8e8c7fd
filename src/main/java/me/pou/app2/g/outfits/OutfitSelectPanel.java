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
		// The viewed outfit becomes the selection after any purchase attempt unless read-only. The
		// flags are only set when the selection actually changes.
		if (!readOnly && state.outfits.selected != upgrade) {
			state.outfits.selected = (OutfitItemHolder)this.upgrade;
			state.clean = true;
			state.ready = true;
		}
		
		// A failed purchase puts the preview back with restore.
		if (!success) {
			preview.restore();
		}
		
		super.onAfterPurchase(success);
	}
	
	@Override
	protected String getTitle() {
		return ((OutfitItem)this.upgrade.item).getDisplayName();
	}
	
	@Override
	public void dispose() {
		// Closing puts the selected outfit back on the preview, replacing the one refreshContent
		// showed.
		preview.toJson(state.outfits.selected);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		preview.toJson(((OutfitItemHolder)this.upgrade));
	}

	@Override
	protected boolean isAdultRequired() {
		// An adult is required when the pet's size is below the outfit's scale.
		return state.size < ((OutfitItemHolder)this.upgrade).getOutfitItem().scale;
	}

}
