/*
 * Told the address and name of a device each time discovery reports one.
 */
package me.pou.app2.session.bluetooth;

public interface DiscoveryListener {

	public void onDeviceFound(String address, String name);
	
}
