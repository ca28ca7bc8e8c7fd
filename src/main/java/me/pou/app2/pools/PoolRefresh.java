/*
 * Trigger action that updates a PoolButton's icon and status labels after the locked-item dialog
 * acts.
 */
package me.pou.app2.pools;

import me.pou.app2.dialog.TriggerAction;

class PoolRefresh implements TriggerAction {
	final PoolButton button;
	
	PoolRefresh(PoolButton button) {
		this.button = button;
	}

	@Override
	public void onTrigger() {
		button.refreshLabels();
	}	
}
