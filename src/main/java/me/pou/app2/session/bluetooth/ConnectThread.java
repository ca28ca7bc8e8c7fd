/*
 * Dials a chosen device on its own thread. It opens an RFCOMM socket to the service record keyed
 * by the request and stores it in manager.clientSocket, where the manager can close it. It then
 * wraps the socket in a Page with id 0 and a BluetoothConnection. Any failure, such as a bad key
 * or a refused connect, runs the callback instead.
 */
package me.pou.app2.session.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;
import me.pou.app2.session.SessionManager;

class ConnectThread implements Runnable {

	final BluetoothManager manager;
	private final BaseRequest serviceInfo;
	private final BluetoothDevice device;
	private final PageCallback listener;
	private final ActionListener callback;

	ConnectThread(BluetoothManager manager, BluetoothDevice device, BaseRequest r, PageCallback listener, ActionListener callback) {
		this.manager = manager;
		this.device = device;
		this.serviceInfo = r;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Get a BluetoothSocket to connect with the given BluetoothDevice
		try {
			manager.clientSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(serviceInfo.getKey()));
			// Blocks this thread until the link is up or the attempt throws.
			manager.clientSocket.connect();
			
			Page session = serviceInfo.send(0, "", null, false);
			session.connection = new BluetoothConnection(session, manager.clientSocket);
			// The handlers are bound before the reader starts, so the host's first message finds them.
			SessionManager.bindHandlers(session, listener, callback);
			session.connection.start();
		} catch (Exception e) {
			callback.run();
		}
	}

}
