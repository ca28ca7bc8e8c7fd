package me.pou.app2.neckwear;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.game.items.PurchaseScene;
import me.pou.app2.pet3.PetState;

public class NeckwearPurchaseScene extends PurchaseScene {
	
	private NeckwearStateHolder data;
	
	public NeckwearPurchaseScene(App app, PetState petState, AppView view, Widget parentMenu, NeckwearItemHolder item, NeckwearStateHolder data) {
		super( app, petState, view, parentMenu, data.shownItems, item, false );
		
		this.data = data;
	}
	
	@Override
	protected void onAfterPurchase(boolean openCustomize) {
		
		// Selects the bought item unless read-only or already selected, and flags the pet state to
		// be saved.
		if ( !readOnly && data.state.selectedItem != item ) {
			data.state.selectedItem = (NeckwearItemHolder) item;
			petState.changed = petState.needsSave = true;
		}
		
		if ( !openCustomize ) {
			this.data.pet.refresh();
		}
		
		super.onAfterPurchase(openCustomize);
	}
	
	@Override
	protected String getItemName() {
		return ((NeckwearItemHolder) item).getNeckwear().getLabel();
	}
	
	@Override
	public void close() {
		// Puts the selected neckwear back on the pet, replacing what applyPreview showed.
		data.pet.setNeckwear( this.data.state.selectedItem );
		super.close();
	}
	
	@Override
	protected void applyPreview() {
		data.pet.setNeckwear( (NeckwearItemHolder) item );
	}
	
	@Override
	protected boolean isPetTooSmall() {
		// Anything below full size counts as too small.
		return petState.size < 1.0f;
	}

}
