/*
 * Trigger action that reruns a PotionButton's refreshLabels after the locked-item dialog acts,
 * which updates the button text, its colour and the price.
 */
package me.pou.app2.potions;

import me.pou.app2.dialog.TriggerAction;

class PotionRefresh implements TriggerAction {
	final PotionButton button;
	
	PotionRefresh(PotionButton button) {
		this.button = button;
	}
	
	@Override
	public void onTrigger() {
		button.refreshLabels();
	}
}
