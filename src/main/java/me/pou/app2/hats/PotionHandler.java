/*
 * Callback that AdultHatPanel uses outside a room. When run, it selects item 7 in outsideRooms if
 * an adult potion remains, and otherwise opens PotionMenu on the app's current view. The first
 * branch needs that view to be a RoomView.
 */
package me.pou.app2.hats;

import me.pou.app2.room.RoomView;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.k.callback.ActionListener;

class PotionHandler implements ActionListener {
    final AdultHatPanel panel;

    PotionHandler(AdultHatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (((AdultPotion) this.panel.screen.potions.findItem(7)).remaining() > 0) {
            this.panel.screen.outsideRooms.selectByViewId(7);
            ((RoomView) this.panel.app.currentView).refreshShelfInfo();
            return;
        }
        this.panel.app.currentView.showScene(new PotionMenu(this.panel.app, this.panel.screen, this.panel.app.currentView, null));
    }
}
