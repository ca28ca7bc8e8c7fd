/*
 * Receives Bluetooth discovery results for the search screen and keeps one list entry per device
 * address.
 */
package me.pou.app2.game.multiplayer.lobby2;

import java.util.Iterator;

import me.pou.app2.session.bluetooth.DiscoveryListener;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

class BluetoothDeviceListener implements DiscoveryListener {
    final SearchScreen screen;
    private final ListPanel panel;

    BluetoothDeviceListener(SearchScreen screen, ListPanel listPanel) {
        this.screen = screen;
        this.panel = listPanel;
    }

    @Override
    public void onDeviceFound(String mac, String name) {
        // Linear search of the screen's items for a BluetoothButton with the same address; other
        // item types such as Wi-Fi entries are skipped, and the loop stops at the first match.
        BluetoothButton existing = null;
        Iterator<Item> it = this.screen.items.iterator();
        while (true) {
            if (it.hasNext()) {
                Item i = it.next();
                if ((i instanceof BluetoothButton) && ((BluetoothButton) i).deviceAddress.equals(mac)) {
                    existing = (BluetoothButton) i;
                    break;
                }
            } else {
                break;
            }
        }
        // A device seen again, for example on the next discovery round, only gets its caption
        // refreshed, so a renamed device updates in place rather than appearing twice.
        if (existing != null) {
            existing.setCaption(name);
        } else {
            this.screen.addItem(new BluetoothButton(this.panel, this.screen.game, mac, name));
        }
    }
}
