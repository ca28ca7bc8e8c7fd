/*
 * Runs a Bluetooth RFCOMM server on its own thread. It registers a service record under the
 * request's key, then accepts peers in a loop. Each peer gets a new Page, a BluetoothConnection
 * and a HandshakeThread, whose result goes through ForwardingListener to the listener.
 * BluetoothManager.closeServer ends the loop by clearing listening and closing serverSocket, which
 * makes the blocked accept throw.
 */
package me.pou.app2.session.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;
import me.pou.app2.session.SessionManager;
import me.pou.app2.session.io.HandshakeThread;

class AcceptThread implements Runnable {

	final BluetoothManager manager;
	private final BaseRequest serviceInfo;
	private final PageCallback listener;

	AcceptThread(BluetoothManager manager, BaseRequest r, PageCallback listener) {
		this.manager = manager;
		this.serviceInfo = r;
		this.listener = listener;
	}

	public void run() {

		BluetoothSocket socket = null;
		try {
			// getKey must be a UUID string; otherwise fromString throws, and the outer catch logs
			// the error and closes the server.
			manager.serverSocket = manager.adapter.listenUsingRfcommWithServiceRecord("Pou", UUID.fromString(serviceInfo.getKey()));
			try {
				manager.listening = true;
				while (manager.listening) {
					socket = manager.serverSocket.accept();

					// Every accepted peer gets a fresh id from SessionManager.nextId(), while the
					// joining side in ConnectThread always uses 0.
					final Page session = serviceInfo.send(SessionManager.nextId(), "", null, false);

					session.connection = new BluetoothConnection(session, socket);
					session.connection.start();
					new HandshakeThread(session, new ForwardingListener(this, listener)).start();

				}
			} catch (IOException e) {
			} 
			manager.closeServer();
		} catch (Exception e) {
			Log.e("AcceptThread", "Server socket failed", e);
			manager.closeServer();
		}
	}

}
