/*
 * Runs after moving inside and opens a parentless ShopMenu in the current view. That view must
 * then be a RoomView, or the cast fails.
 */
package me.pou.app2.shop;

import me.pou.app2.room.RoomView;
import me.pou.app2.k.callback.ActionListener;

class InsideDoorListener implements ActionListener {
	final DoorButton owner;

	InsideDoorListener(DoorButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.app.currentView.showScene(new ShopMenu(owner.app, owner.screen,
				owner.app.currentView, null, ((RoomView) owner.app.currentView).roomWorld));
	}
}
