package me.pou.app2.shower;

import me.pou.app2.dialog.TriggerAction;

/**
 * Trigger handed to the unlock dialog. When fired, it recomputes the status icon and text of the
 * row that owns it.
 */
class ShowerRefreshCallback implements TriggerAction {
	final ShowerItem owner;

	ShowerRefreshCallback(ShowerItem si) {
		owner = si;
	}

	@Override
	public void onTrigger() {
		owner.refreshLabel();
	}
}
