package me.pou.app2.neckwear;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet3.PetState;

public class NeckwearPurchaseScene extends UpgradeDialog {
	
	private NeckwearStateHolder data;
	
	public NeckwearPurchaseScene(App app, PetState petState, AppView view, Widget parentMenu, NeckwearItemHolder item, NeckwearStateHolder data) {
		super( app, petState, view, parentMenu, data.entries, item, false );
		
		this.data = data;
	}
	
	@Override
	protected void onAfterPurchase(boolean openCustomize) {
		
		// Selects the bought item unless the pet is too small or it is already selected, and flags the pet state to
		// be saved.
		if ( !adultLocked && data.state.selectedItem != item ) {
			data.state.selectedItem = (NeckwearItemHolder) item;
			screen.clean = screen.changed = true;
		}
		
		if ( !openCustomize ) {
			this.data.requirement.refresh();
		}
		
		super.onAfterPurchase(openCustomize);
	}
	
	@Override
	protected String getTitle() {
		return ((NeckwearItemHolder) item).getNeckwear().getLabel();
	}
	
	@Override
	public void dispose() {
		// Puts the selected neckwear back on the pet, replacing what refreshContent showed.
		data.requirement.setShirt( this.data.state.selectedItem );
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		data.requirement.setShirt( (NeckwearItemHolder) item );
	}
	
	@Override
	protected boolean isAdultRequired() {
		// Anything below full size counts as too small.
		return screen.size < 1.0f;
	}

}
