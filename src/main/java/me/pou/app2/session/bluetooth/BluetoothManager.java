/*
 * Holds the Bluetooth state shared by one App: the default adapter, devices seen during discovery,
 * the server socket and the outgoing client socket. startServer and connectTo first tear down any
 * open sockets, then hand the work to AcceptThread or ConnectThread. Those threads write
 * serverSocket, listening and clientSocket back into these package fields. DiscoveryReceiver fills
 * devices and notifies discoveryListener, and the rest asks the system to enable or expose the
 * adapter and prunes saved device entries.
 */
package me.pou.app2.session.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import me.pou.app2.App;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BluetoothManager {

	private App app;
	/**
	 * Null on devices without Bluetooth; every method that uses it checks for null first.
	 */
	BluetoothAdapter adapter;
	/**
	 * Holds BluetoothDevice objects added by DiscoveryReceiver, one per address; connectTo
	 * searches it before the bonded set.
	 */
	ArrayList devices;
	BluetoothServerSocket serverSocket;
	BluetoothSocket clientSocket;
	/**
	 * Set true by AcceptThread and cleared by closeServer, which only closes serverSocket while
	 * this is true.
	 */
	boolean listening;
	DiscoveryListener discoveryListener;
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
	private long lastScanTime;

	public BluetoothManager(App app) {
		this.app = app;
		this.adapter = BluetoothAdapter.getDefaultAdapter();
		this.devices = new ArrayList();
	}

	public void connectTo(String deviceAddr, BaseRequest b, PageCallback listener, ActionListener callback) {

		// Get the BluetoothDevice object
		if (adapter != null) {
			BluetoothDevice device = null;
			
			// A previous server or client socket is closed before dialing, so it does not stay
			// open alongside the new attempt.
			closeServer();
			closeClientSocket();
			
			if (devices != null) {
				for (Iterator i = devices.iterator(); i.hasNext();) {
					BluetoothDevice d = (BluetoothDevice) i.next();
					if (d.getAddress().equals(deviceAddr)) {
						device = d;
						break;
					}
				}
			}

			// Falls back to paired devices, so an address can be dialed without a fresh scan.
			if (device == null) {
				Set bondedDevices = adapter.getBondedDevices();
				for (Iterator i = bondedDevices.iterator(); i.hasNext();) {
					BluetoothDevice d = (BluetoothDevice) i.next();
					if (d.getAddress().equals(deviceAddr)) {
						device = d;
						break;
					}
				}
			}

			
			if (device != null) {
				Runnable runnable = new ConnectThread(this, device, b, listener, callback);
				new Thread(runnable).start();
			} else {
				callback.run();
				removeSavedDevice(deviceAddr);
			}

		}

	}

	public void startDiscovery(DiscoveryListener listener) {

		if (adapter != null) {
			discoveryListener = listener;
			adapter.startDiscovery();
		}

	}

	public void startServer(BaseRequest r, PageCallback listener) {

		if (adapter != null) {
			closeServer();
			cancelDiscovery();
			closeClientSocket();
			Runnable acceptor = new AcceptThread(this, r, listener);
			new Thread(acceptor).start();
		}
	}

	public void closeClientSocket() {
		try {
			// clientSocket is null until a ConnectThread has run; the resulting exception is
			// swallowed like a failed close.
			clientSocket.close();
		} catch (Exception e) {
			// Ignore
		}
	}

	public void closeServer() {
		if (listening) {
			listening = false;
			try {
				serverSocket.close();
			} catch (Exception e) {
				// Ignore
			}
		}
	}

	public void cancelDiscovery() {
		if (adapter != null && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}

	}

	public boolean isListening() {
		return listening;
	}

	public boolean isAdapterOn() {
		return isEnabled();
	}

	public void requestEnable(ActionListener callback) {
		if (adapter != null) {
			if (!adapter.isEnabled()) {
				// Stores the callback on App before starting the system enable request with
				// request code 1; if the adapter is already on, the callback runs at once.
				app.callback = callback;
				Intent ret = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				app.startActivityForResult(ret, 1);
			} else {
				callback.run();
			}
		}
	}

	public boolean isSupported() {
		return adapter != null;
	}

	public boolean isBonded(String addr) {
		if (adapter != null) {
			Set bondedDevices = adapter.getBondedDevices();
			for (Iterator i = bondedDevices.iterator(); i.hasNext();) {
				BluetoothDevice d = (BluetoothDevice) i.next();
				if (d.getAddress().equals(addr)) {
					return true;
				}
			}
		}
		return false;
	}

	public BroadcastReceiver getReceiver() {
		return discoveryReceiver;
	}

	public void removeSavedDevice(String addr) {
		try {
			JSONArray filteredDevices = new JSONArray();
			final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(app);
			JSONArray devices = new JSONArray(sharedPrefs.getString("bluetoothDevices", "[]"));
			for (int n = 0, size = devices.length(); n < size; n++) {
				JSONObject device = devices.optJSONObject(n);
				// Keeps each saved entry whose "a" differs from addr; e.g. [{"a":"X"},{"a":"Y"}]
				// with addr "Y" writes back [{"a":"X"}]. A non-object entry or a parse error
				// aborts without writing.
				if (!device.optString("a").equals(addr)) {
					filteredDevices.put(device);
				}
			}
			sharedPrefs.edit().putString("bluetoothDevices", filteredDevices.toString()).commit();
		} catch (Exception e) {
		}
	}

	public IntentFilter createFoundFilter() {
		return new IntentFilter(BluetoothDevice.ACTION_FOUND);
	}

	public boolean isEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	public String getAdapterName() {
		if (adapter == null) {
			return "";
		} else {
			String adapterName = adapter.getName();
			return adapterName == null ? "" : adapterName;
		}
	}

	public void makeDiscoverable() {
		// Asks again when the adapter is not connectable-discoverable, or when more than 300000 ms
		// have passed since the last request. For example, with the mode still on, a call at
		// 200000 ms does nothing, while one at 300001 ms asks again, for 600 seconds.
		if (adapter != null && (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE || SystemClock.elapsedRealtime() > lastScanTime + (5 * 60 * 1000))) {
			lastScanTime = SystemClock.elapsedRealtime();
			Intent devoff = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			devoff.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 600);
			app.startActivity(devoff);
		}
	}

	public boolean isDiscoverable() {
		return adapter != null && adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
	}

	public void stopAll() {
		if (adapter != null) {
			closeServer();
			cancelDiscovery();
			closeClientSocket();
		}
	}

}
