/*
 * Adapts a dialog trigger to a lamp row by re-running that row's refreshStatus when fired.
 */
package me.pou.app2.lamps;

import me.pou.app2.dialog.TriggerAction;

class LampRefreshCallback implements TriggerAction {
	final LampItemView owner;

	LampRefreshCallback(LampItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onTrigger() {
		owner.refreshStatus();
	}
}
