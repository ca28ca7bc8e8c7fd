/*
 * Opens the purchase dialog for eye colors over context.entries, starting at the tapped node.
 * While the user browses, refreshContent previews each color on the face. dispose puts back the
 * selected color, so a previewed color that was not chosen is reverted. After a purchase, the
 * chosen node becomes the selection and the screen is flagged as changed.
 */
package me.pou.app2.eyecolor;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;

public class EyeColorPickAction extends UpgradeDialog {
	
	private EyeColorContext context;

	public EyeColorPickAction(App app, PetState screen, AppView view, Widget list, EyeColorNode node, EyeColorContext context) {
		super(app, screen, view, list, context.entries, node, false);
		this.context = context;
	}
	
	@Override
	protected void onAfterPurchase(boolean bought) {
		// The selection is only changed when the item differs. flags.clean is set only if the
		// context asks for it.
		if (context.manager.selected != item) {
			context.manager.selected = (EyeColorNode)item;
			screen.changed = true;
			if (context.dirty) screen.clean = true;
		}
		// The requirement is refreshed only when nothing was bought and a requirement exists.
		if (!bought && context.hasRequirement()) context.requirement.refresh();
		super.onAfterPurchase(bought);
	}

	@Override
	protected String getTitle() {
		return ((EyeColorNode)item).getEyeColor().getName();
	}
	
	@Override
	public void dispose() {
		// Restoring the selection here undoes any preview left by refreshContent.
		context.profile.setIrisColor(context.manager.selected);
		super.dispose();
	}
	
	@Override
	protected void refreshContent() {
		context.profile.setIrisColor((EyeColorNode)item);
	}

}
