/*
 * Searches for joinable games over Wi-Fi and Bluetooth at the same time and lists each host it
 * hears from as a tappable button. The periodic work happens in update: a Wi-Fi broadcast carrying
 * the game code, a Bluetooth discovery round and a refresh of the two status icons, each gated by
 * its own deadline field. Replies come back through WifiDiscoveryListener and
 * BluetoothDeviceListener, which add or rename entries in the list. Tapping an icon explains the
 * connection state or starts enabling Bluetooth, and dispose stops both searches.
 */
package me.pou.app2.game.multiplayer.lobby2;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.session.bluetooth.DiscoveryListener;
import me.pou.app2.network.ReplyListener;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchScreen extends ListPanel {
    /**
     * Set in createItems; update passes it to each Bluetooth discovery round.
     */
    private DiscoveryListener bluetoothListener;
    private Sprite bluetoothIcon;
    private ReplyListener wifiListener;
    private Sprite wifiIcon;
    NetworkGame game;
    /**
     * Deadlines are compared with dTime in update; as Java fields they start at 0, so the first
     * update with dTime above 0 runs all three branches.
     */
    private double nextBluetoothCheck;
    /**
     * Package-private so that ScanResetListener can set it to 0 and force an immediate icon
     * refresh.
     */
    double nextRefresh;
    private double nextWifiCheck;

    public SearchScreen(App app, PetState screen, AppView view, Widget list, NetworkGame game) {
        super(app, screen, view, list, true, app.getString(R.string.searching));
        this.game = game;
        // Leaves room under the list for the two status icons, which layout places 10 scaled units
        // above the bottom edge.
        this.paddingBottom = 70.0f * this.scale;
        this.wifiIcon = new Sprite(null);
        // Each sprite gets a bitmap as soon as it is created, so both icons have a size for layout
        // to read from bitmapWidth and bitmapHeight.
        updateVisibleRange();
        this.bluetoothIcon = new Sprite(null);
        updateBluetoothIcon();
    }

    private void updateVisibleRange() {
        // Wi-Fi counts as on whenever an SSID is reported; the file name is built from a suffix,
        // so "wifi_o" plus "n" gives wifi_on.png and "wifi_o" plus "ff" gives wifi_off.png.
        boolean wifiOn = this.app.inAppStore.getWifiSsid() != null;
        this.wifiIcon.setBitmap(Assets.loadBitmap("icons/multiplayer/wifi_o" + (wifiOn ? "n" : "ff") + ".png"));
    }

    private void updateBluetoothIcon() {
        // Bluetooth shows as on only when a receiver is registered and the adapter also reports
        // that it is enabled.
        boolean bluetoothOn = this.app.isReceiverRegistered() && this.app.connectivityMonitor.isEnabled();
        this.bluetoothIcon.setBitmap(Assets.loadBitmap("icons/multiplayer/bluetooth_" + (bluetoothOn ? "on" : "off") + ".png"));
    }

    @Override
    protected ArrayList createItems() {
        // Each listener gets this screen twice: once as the screen whose items it searches and
        // once as the panel that new buttons belong to. The list starts empty and is filled only
        // through these listeners.
        this.wifiListener = new WifiDiscoveryListener(this, this);
        this.bluetoothListener = new BluetoothDeviceListener(this, this);
        return new ArrayList();
    }

    @Override
    public void update(double dTime) {
        super.update(dTime);
        // Wi-Fi is polled every 2 s, Bluetooth every 10 s, the status icons every 2 s
        if (dTime > this.nextWifiCheck) {
            // Each deadline is the current dTime plus its interval: with dTime 5.0, the next
            // broadcast waits until dTime passes 7.0.
            this.nextWifiCheck = 2.0d + dTime;
            try {
                // A JSONException from put is caught and ignored, so only that round's broadcast
                // is skipped.
                this.app.inAppStore.broadcast(new JSONObject().put("gI", this.game.gameInfo.getCode()), this.wifiListener);
            } catch (JSONException e) {
            }
        }
        // Without a registered receiver, discovery never starts and this deadline never advances.
        if (this.app.isReceiverRegistered() && dTime > this.nextBluetoothCheck) {
            this.nextBluetoothCheck = 10.0d + dTime;
            this.app.connectivityMonitor.startDiscovery(this.bluetoothListener);
        }
        if (dTime > this.nextRefresh) {
            this.nextRefresh = 2.0d + dTime;
            updateVisibleRange();
            updateBluetoothIcon();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The icons are drawn after the list, so they appear on top of it.
        this.wifiIcon.drawWithTransform(canvas);
        this.bluetoothIcon.drawWithTransform(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // The list gets the touch first; the icons react only to touches that the list does not
        // consume.
        if (super.onTouch(x, y)) {
            return true;
        }
        if (this.wifiIcon.tryTouch(x, y, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            String ssid = this.app.inAppStore.getWifiSsid();
            if (ssid != null) {
                // The "#" in the connected text is replaced by the SSID before the searching hint
                // is appended after a space.
                this.app.showInfoDialog((String) null, new StringBuilder(String.valueOf(this.app.getString(R.string.wifi_connected).replace("#", ssid))).append(" ").append(this.app.getString(R.string.wifi_connected_searching)).toString());
            } else if (this.app.inAppStore.isHotspotEnabled()) {
                this.app.showInfoDialog((String) null, new StringBuilder(String.valueOf(this.app.getString(R.string.wifi_hotspot))).append(" ").append(this.app.getString(R.string.wifi_hotspot_searching)).toString());
            } else {
                this.app.showInfoDialog((String) null, new StringBuilder(String.valueOf(this.app.getString(R.string.wifi_disconnected))).append(" ").append(this.app.getString(R.string.wifi_disconnected_searching)).toString());
            }
            return true;
        } else if (!this.bluetoothIcon.tryTouch(x, y, false)) {
            return true;
        } else {
            this.app.musicPlayer.play(Sounds.CLICK);
            // Without a registered receiver, the device is treated as having no Bluetooth support.
            if (this.app.isReceiverRegistered()) {
                this.app.connectivityMonitor.requestEnable(new BluetoothEnableListener(this));
                return true;
            }
            this.app.showInfoDialog((String) null, this.app.getString(R.string.no_bluetooth_support));
            return true;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Stops the Wi-Fi broadcast and, where a receiver exists, the Bluetooth discovery that
        // update started.
        this.app.inAppStore.stopBroadcast();
        if (this.app.isReceiverRegistered()) {
            this.app.connectivityMonitor.cancelDiscovery();
        }
    }

    @Override
    public void layout() {
        super.layout();
        // The Wi-Fi icon sits left of centre and the Bluetooth icon right of it, half a margin
        // from centre on each side, so the gap between them is one margin; both use the Wi-Fi
        // icon's y, 10 scaled units above the bottom.
        this.wifiIcon.setPositionImmediate((this.centerX - (this.margin / 2.0f)) - this.wifiIcon.bitmapWidth, (this.bottom - (10.0f * this.scale)) - this.wifiIcon.bitmapHeight);
        this.bluetoothIcon.setPositionImmediate(this.centerX + (this.margin / 2.0f), this.wifiIcon.y);
    }
}
