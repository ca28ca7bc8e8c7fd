/*
 * Handles ACTION_FOUND broadcasts only while the manager has a discovery listener. A device is
 * added to the manager's devices list only if its address is new there, but the listener is told
 * on every report. So one device seen twice reaches the listener twice, while the list holds it
 * once.
 */
package me.pou.app2.session.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

class DiscoveryReceiver extends BroadcastReceiver {

	final BluetoothManager manager;

	DiscoveryReceiver(BluetoothManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// When discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action) && manager.devices != null && manager.discoveryListener != null) {
			// Get the BluetoothDevice object from the Intent
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			boolean hasDevice = false;
			for (Iterator i = manager.devices.iterator(); i.hasNext();) {
				if (((BluetoothDevice) i.next()).getAddress().equals(device.getAddress())) {
					hasDevice = true;
				}
			}
			if (!hasDevice) {
				manager.devices.add(device);
			}
			manager.discoveryListener.onDeviceFound(device.getAddress(), device.getName());
		}
	}

}
