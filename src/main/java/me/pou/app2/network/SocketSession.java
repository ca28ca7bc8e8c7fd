/*
 * Adapts a TCP socket to StreamConnection by handing the socket's streams to the base class. close
 * runs the base close, then closes the socket. If getting a stream throws, that stream field keeps
 * whatever the base class set.
 */
package me.pou.app2.network;

import java.io.IOException;
import java.net.Socket;

import me.pou.app2.page.Page;
import me.pou.app2.session.io.StreamConnection;

public class SocketSession extends StreamConnection {

	private final Socket socket;

	public SocketSession(Page session, Socket socket) {
		super(session);
		this.socket = socket;
		try {
			input = socket.getInputStream();
			output = socket.getOutputStream();
		} catch (IOException ignore) {
		}
	}

	@Override
	public void close() {
		super.close();
		try {
			socket.close();
		} catch (IOException ignore) {
		}
	}
}
