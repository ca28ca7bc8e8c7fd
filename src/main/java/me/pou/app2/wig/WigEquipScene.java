/*
 * The buy-and-equip dialog for one wig slot: while open it previews that slot on the pet, and on
 * close it restores the hairstyle to whichever slot is equipped.
 */
package me.pou.app2.wig;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;

public class WigEquipScene extends UpgradeDialog {
	private WigSession session;

	public WigEquipScene(App app, PetState pet, AppView view, Widget parent, WigSlot slot, WigSession aSession) {
		super(app, pet, view, parent, aSession.entries, slot, false);
		session = aSession;
	}

	@Override
	protected void onAfterPurchase(boolean multisale) {
		if(!adultLocked) {
			// Equipping a different slot sets it as current and flags the screen clean and
			// changed; buying the slot that is already equipped changes nothing here.
			if(session.manager.current != item) {
				session.manager.current = (WigSlot)item;
				screen.clean = true;
				screen.changed = true;
			}
		}
		if(!multisale)
			session.requirement.refresh();
		super.onAfterPurchase(multisale);
	}

	@Override
	protected String getTitle() {
		return ((WigSlot)item).getWig().getName();
	}

	@Override
	public void dispose() {
		// Runs before super so the pet leaves the dialog wearing the equipped wig, or none,
		// instead of the preview.
		session.requirement.setHairstyle(session.manager.current);
		super.dispose();
	}

	@Override
	protected void refreshContent() {
		session.requirement.setHairstyle((WigSlot)item);
	}

	@Override
	protected boolean isAdultRequired() {
		return screen.size < 1;
	}

	@Override
	protected int getExtraHeight() { return 300; }
}
