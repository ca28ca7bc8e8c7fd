/*
 * Deferred action for the adult potion badge. It looks up potion 7, and if any remain it selects
 * that potion on the outside-room shelf and refreshes the shelf info; otherwise it opens the
 * potion menu. The shelf branch casts currentView to RoomView, so that view must be a room view
 * when potions remain.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.room.RoomView;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.k.callback.ActionListener;

class AdultPotionListener implements ActionListener {
	final AdultPotionScreen screen;
	
	AdultPotionListener(AdultPotionScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		AdultPotion potion = (AdultPotion)screen.screen.potions.findItem(7);
		if (potion.remaining() > 0) {
			screen.screen.outsideRooms.selectByViewId(7);
			((RoomView)screen.app.currentView).refreshShelfInfo();
		} else screen.app.currentView.showScene(new PotionMenu(screen.app, screen.screen, screen.app.currentView, null));
	}
}
