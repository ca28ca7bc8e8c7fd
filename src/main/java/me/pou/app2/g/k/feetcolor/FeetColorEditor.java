/*
 * Purchase dialog for one feet colour that previews the item on data.target while it is open.
 * After a purchase the item becomes the accessory selection, and the screen is flagged as changed
 * only when the selection differs. The panel is reloaded if the action info changed, and dispose
 * puts the stored selection back on the target.
 */
package me.pou.app2.g.k.feetcolor;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class FeetColorEditor extends UpgradeDialog
{
	private PetActionInfo data;

	public FeetColorEditor(App app, PetState state, AppView view, Widget list, FeetColorItem item,
			PetActionInfo data)
	{
		super(app, state, view, list, data.items, item, false);
		this.data = data;
	}

	@Override
	protected void onAfterPurchase(boolean confirmation)
	{
		FeetColorManager container = data.collection.getAccessory();
		// state.changed is set only when the selection actually changes.
		if (container.selected != item)
		{
			container.selected = (FeetColorItem) item;
			screen.changed = true;
		}
		if (data.hasChanged())
			data.panel.reload();
		super.onAfterPurchase(confirmation);
	}

	@Override
	protected String getTitle()
	{
		return ((FeetColor) item.manager).getName();
	}

	@Override
	public void dispose()
	{
		// Restores the target from the stored selection, so a preview that was not bought does not
		// stay on the pet.
		data.target.setFeet(data.collection.getAccessory().selected);
		super.dispose();
	}

	@Override
	protected void refreshContent()
	{
		data.target.setFeet((FeetColorItem) item);
	}
}
