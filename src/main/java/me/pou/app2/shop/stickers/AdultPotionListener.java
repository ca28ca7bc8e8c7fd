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
		AdultPotion potion = (AdultPotion)screen.state.potions.getItemForKey(7);
		if (potion.count() > 0) {
			screen.state.outsideRooms.remove(7);
			((RoomView)screen.app.currentView).refreshShelfInfo();
		} else screen.app.currentView.setScene2(new PotionMenu(screen.app, screen.state, screen.app.currentView, null));
	}
}
