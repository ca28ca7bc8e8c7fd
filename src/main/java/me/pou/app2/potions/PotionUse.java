/*
 * Callback run after a purchase that shows the new remaining count on the button and sets the buy
 * button's alpha to zero.
 */
package me.pou.app2.potions;

import me.pou.app2.dialog.UnlockCallback;

class PotionUse implements UnlockCallback {
	final PotionButton button;
	
	PotionUse(PotionButton button) {
		this.button = button;
	}
	
	@Override
	public void run() {
		// Unlike the constructor, which leaves the label empty, a remaining count of 0 is shown
		// here as "x0".
		button.countLabel.text = "x" + button.potion.remaining();
		button.buyButton.setAlpha(0);
	}
}
