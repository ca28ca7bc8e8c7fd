package me.pou.app2.g.h.clouds;

import me.pou.app2.dialog.TriggerAction;

/**
 * A TriggerAction handed to LockedDialog2, whose onTrigger re-runs refreshLabels so the row's
 * status reflects the unlock.
 */
class CloudItemCallback implements TriggerAction {

	final CloudItem item;

	CloudItemCallback(CloudItem item) {
		this.item = item;
	}

	@Override
	public void onTrigger() {
		item.refreshLabels();
	}
}
