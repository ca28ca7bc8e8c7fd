/*
 * Receives replies to the search screen's Wi-Fi broadcast and keeps one list entry per responding
 * address.
 */
package me.pou.app2.game.multiplayer.lobby2;

import java.net.InetAddress;
import java.util.Iterator;

import me.pou.app2.network.ReplyListener;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

class WifiDiscoveryListener implements ReplyListener {
    final SearchScreen screen;
    private final ListPanel panel;

    WifiDiscoveryListener(SearchScreen screen, ListPanel listPanel) {
        this.screen = screen;
        this.panel = listPanel;
    }

    @Override
    public void onReply(InetAddress address, String name) {
        // Scans the items for a WifiDeviceButton whose address equals the reply's; Bluetooth
        // entries are skipped and the loop ends at the first match.
        WifiDeviceButton existing = null;
        Iterator<Item> it = this.screen.items.iterator();
        while (true) {
            if (it.hasNext()) {
                Item i = it.next();
                if ((i instanceof WifiDeviceButton) && ((WifiDeviceButton) i).address.equals(address)) {
                    existing = (WifiDeviceButton) i;
                    break;
                }
            } else {
                break;
            }
        }
        // A host that answers again, as it may on each broadcast, only has its caption updated; a
        // new address adds a button bound to the screen's game.
        if (existing != null) {
            existing.setCaption(name);
        } else {
            this.screen.addItem(new WifiDeviceButton(this.panel, this.screen.game, address, name));
        }
    }
}
