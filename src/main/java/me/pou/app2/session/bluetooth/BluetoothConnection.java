/*
 * Adapts a connected BluetoothSocket to StreamConnection by handing its input and output streams
 * to the base reader and writer, and closes the socket along with the connection.
 */
package me.pou.app2.session.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import me.pou.app2.page.Page;
import me.pou.app2.session.io.StreamConnection;

@SuppressLint("NewApi")
public class BluetoothConnection extends StreamConnection {
	
	private final BluetoothSocket socket;

	public BluetoothConnection(Page session, BluetoothSocket socket) {
		super(session);
		this.socket = socket;
		try {
			this.input = socket.getInputStream();
			this.output = socket.getOutputStream();
		} catch (IOException e) {
		}
	}
	
	@Override
	public void close() {
		super.close();
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

}
