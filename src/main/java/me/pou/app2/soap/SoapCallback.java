/*
 * Refreshes a soap row's status line when the unlock dialog triggers it.
 */
package me.pou.app2.soap;

import me.pou.app2.dialog.TriggerAction;

class SoapCallback implements TriggerAction {
	final SoapButton button;

	SoapCallback(SoapButton button) {
		this.button = button;
	}

	@Override
	public void onTrigger() {
		button.refreshStatus();
	}
}
