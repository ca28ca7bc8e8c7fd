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
		super(app, screen, view, list, owner.list, color, false);
		this.owner = owner;
	}

    @Override
	protected void apply(boolean playButtonSound) {
		NoseColorState nose = owner.catalog.getNoseColors();

		// state.changed is set only when the selection really differs.
		if (nose.selected != item) {
			nose.selected = (NoseColorSlot) item;
			state.changed = true;
		}

		// The pet screen is redrawn only when the pet has a nose.
		if (owner.hasNose()) {
			owner.screen.refresh();
		}

		super.apply(playButtonSound);
	}

	@Override
	protected String getTitle() {
		return ((NoseColor) item.manager).getName();
	}

	@Override
	public void close() {
		// Closing reapplies the stored selection, which reverts any preview that was not applied.
		NoseColorState nose = owner.catalog.getNoseColors();
		owner.pet.setNoseColor(nose.selected);
		super.close();
	}

    @Override
	protected void preview() {
		// Preview changes only the pet's look; nose.selected stays as it is until apply.
		owner.pet.setNoseColor((NoseColorSlot) item);
	}

}
