package me.pou.app2.g.h.clouds;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

/**
 * A cloud dialog that previews each cloud shown by setting it on the OutsideView. The selection is
 * written to screen.clouds in notifyChange, and dispose puts the selected cloud back on the view.
 * The dialog is constructed with enabled set to false.
 */
public class CloudShop extends ItemDialog {

	public CloudShop(App app, PetState player, OutsideView view, Widget parent, Cloud cloud) {
		super(app, player, view, parent, cloud, false);
		enabled = false;
	}

	@Override
	protected String getItemName(UnlockableItem item) {
		// Building the name has a side effect: the shown cloud is previewed on the view.
		Cloud cloud = (Cloud) item;
		((OutsideView)view).setCloud(cloud);
		return cloud.getLabel(app);
	}

	@Override
	protected void notifyChange(UnlockableItem item, boolean buying) {
		// The selection is updated before super.notifyChange runs, so the base class sees the new
		// choice.
		if (screen.clouds.selectedCloud != (Cloud) item) {
			screen.clouds.selectedCloud = (Cloud) item;
		}
		if (view instanceof OutsideView) {
			((OutsideView) view).player.refresh();
		}
		super.notifyChange(item, buying);
	}

	@Override
	public void dispose() {
		((OutsideView)view).setCloud(screen.clouds.selectedCloud);
		super.dispose();
	}
}
