/*
 * Upgrade dialog for one shade: refreshContent shows the dialog's shade on the face, a purchase
 * records it as the selection, and closing puts the stored selection back on the face.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;

public class EyeshadowSelectAction extends UpgradeDialog {
	
	private EyeshadowState state;
	
	public EyeshadowSelectAction(App app, PetState screen, AppView view, Widget parent, 
			EyeshadowShadeNode shade, EyeshadowState state) {
		super(app, screen, view, parent, state.entries, shade, false);
		this.state = state;
	}
	
	@Override
	protected String getTitle() {
		return ((EyeshadowShadeNode)item).getShade().getShadeName();
	}
	
	@Override
	protected void onAfterPurchase(boolean applyItemChanges) {
		// Only a change of selection marks the screen changed, and also clean when the state is
		// unlocked.
		if (state.shades.selectedShade != item) {
			state.shades.selectedShade = (EyeshadowShadeNode) item;
			screen.changed = true;
			if (state.unlocked) {
				screen.clean = true;
			}
		}
		if (!applyItemChanges && state.hasRequirement()) {
			state.requirement.refresh();
		}
		super.onAfterPurchase(applyItemChanges);
	}
	
	@Override
	public void dispose() {
		// Reapplies the stored selection so that a preview from refreshContent does not outlive
		// the dialog.
		state.shop.setEyeshadow(state.shades.selectedShade);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		state.shop.setEyeshadow((EyeshadowShadeNode)item);
	}
}
