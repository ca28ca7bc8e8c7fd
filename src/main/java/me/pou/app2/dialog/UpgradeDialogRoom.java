/*
 * Callback that UpgradeDialog's adult button sends when the current view is not a RoomView. If an
 * adult potion remains, it is selected and the shelf is refreshed, which requires app.currentView
 * to be a RoomView by then. Otherwise PotionMenu opens with no parent.
 */
package me.pou.app2.dialog;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.room.RoomView;

class UpgradeDialogRoom implements ActionListener {

    final UpgradeDialog dialog;

    UpgradeDialogRoom(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (((AdultPotion) dialog.screen.potions.findItem(7)).remaining() > 0) {
            dialog.screen.outsideRooms.selectByViewId(7);
            ((RoomView) dialog.app.currentView).refreshShelfInfo();
        } else {
            dialog.app.currentView.showScene(new PotionMenu(dialog.app, dialog.screen, dialog.app.currentView, null));
        }
    }
}
