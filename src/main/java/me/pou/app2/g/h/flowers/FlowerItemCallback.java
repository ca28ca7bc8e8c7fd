package me.pou.app2.g.h.flowers;

import me.pou.app2.dialog.TriggerAction;

/**
 * Re-runs refreshLabels on its FlowerItem when LockedDialog2 triggers, so the cell shows the new
 * status.
 */
class FlowerItemCallback implements TriggerAction {

	final FlowerItem owner;

	FlowerItemCallback(FlowerItem owner) {
		this.owner = owner;
	}

	@Override
	public void onTrigger() {
		owner.refreshLabels();
	}
}
