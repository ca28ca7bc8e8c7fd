/*
 * A list entry for one game host found on the local network. Tapping it plays a click, shows the
 * loading dialog and connects directly to the stored address, while the Bluetooth entry first goes
 * through requestEnable.
 */
package me.pou.app2.game.multiplayer.lobby2;

import java.net.InetAddress;

import me.pou.app2.audio.Sounds;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class WifiDeviceButton extends ImageWithText {
    public InetAddress address;
    NetworkGame game;

    public WifiDeviceButton(ListPanel panel, NetworkGame game, InetAddress address, String caption) {
        super(panel, 440, 100, caption, Assets.loadBitmap("icons/multiplayer/wifi.png"), true);
        this.game = game;
        this.address = address;
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.app.setLoadingDialog(true);
        this.app.inAppStore.connect(this.address, this.game, new WifiConnectCallback(this), new WifiConnectFailListener(this));
    }
}
