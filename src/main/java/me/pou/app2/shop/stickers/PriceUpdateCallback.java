/*
 * Trigger action that recomputes the price label of its StickerCard when fired, such as after a
 * LockedDialog2 action.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.dialog.TriggerAction;

class PriceUpdateCallback implements TriggerAction {
	final StickerCard owner;
	
	PriceUpdateCallback(StickerCard owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTrigger() {
		owner.updateLabel();
	}
}
