/*
 * Purchase dialog for one nose colour slot that previews the colour on the owner's target while
 * open. refreshContent shows the browsed slot, a purchase makes it the stored selection, and
 * dispose puts the stored selection back on the target, so a preview that was not bought is undone
 * on close.
 */
package me.pou.app2.pet2;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.k.ui.Widget;

public class NoseColorDialog extends UpgradeDialog {

	private PetActionInfo owner;

	public NoseColorDialog(App app, PetState screen, AppView view, Widget list,
			NoseColorSlot color, PetActionInfo owner) {
		super(app, screen, view, list, owner.items, color, false);
		this.owner = owner;
	}

    @Override
	protected void onAfterPurchase(boolean playButtonSound) {
		NoseColorState nose = owner.collection.getHat();

		if (nose.selected != item) {
			nose.selected = (NoseColorSlot) item;
			// Flags the screen as changed only when the selection really moved.
			screen.changed = true;
		}

		if (owner.hasChanged()) {
			owner.panel.reload();
		}

		super.onAfterPurchase(playButtonSound);
	}

	@Override
	protected String getTitle() {
		return ((NoseColor) item.manager).getName();
	}

	@Override
	public void dispose() {
		NoseColorState nose = owner.collection.getHat();
		owner.target.setNose(nose.selected);
		super.dispose();
	}

    @Override
	protected void refreshContent() {
		owner.target.setNose((NoseColorSlot) item);
	}

}
