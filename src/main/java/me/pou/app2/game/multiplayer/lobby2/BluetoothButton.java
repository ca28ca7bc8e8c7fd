/*
 * A list entry for one discovered Bluetooth device. Tapping it plays a click and passes a
 * BluetoothConnectListener to requestEnable, so connecting to the stored address for this button's
 * game runs through that listener.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.audio.Sounds;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class BluetoothButton extends ImageWithText {
    /**
     * Key that BluetoothDeviceListener compares with equals to update this entry instead of adding
     * a second one.
     */
    public String deviceAddress;
    NetworkGame game;

    public BluetoothButton(ListPanel panel, NetworkGame game, String deviceAddress, String caption) {
        super(panel, 440, 100, caption, Assets.loadBitmap("icons/multiplayer/bluetooth.png"), true);
        this.deviceAddress = deviceAddress;
        this.game = game;
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // The connect attempt goes through requestEnable instead of starting straight from the
        // tap.
        this.app.connectivityMonitor.requestEnable(new BluetoothConnectListener(this));
    }
}
