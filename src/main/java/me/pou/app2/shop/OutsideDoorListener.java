/*
 * Runs after moving outside and opens a parentless ShopMenu in the current view. That view must
 * then be an OutsideView, or the cast fails.
 */
package me.pou.app2.shop;

import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.callback.ActionListener;

class OutsideDoorListener implements ActionListener {
	final DoorButton owner;

	OutsideDoorListener(DoorButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.app.currentView.showScene(new ShopMenu(owner.app, owner.screen,
				owner.app.currentView, null, ((OutsideView) owner.app.currentView).player));
	}
}
