/*
 * Hosts the TCP side: listens on port 37110. For each accepted socket it builds a fresh page with
 * a new session id, attaches a SocketSession, starts it and runs a handshake that reports the page
 * through PageForwarder. It stops when stopTcpListener clears acceptingTcp or closes the server,
 * which makes accept throw.
 */
package me.pou.app2.network;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;
import me.pou.app2.session.SessionManager;
import me.pou.app2.session.io.HandshakeThread;

class TcpAcceptTask implements Runnable {

	TcpAcceptTask(LanService owner, BaseRequest request, PageCallback onLoaded) {
		this.owner = owner;
		this.request = request;
		this.onLoaded = onLoaded;
	}

	private final PageCallback onLoaded;
	private final BaseRequest request;
	final LanService owner;

	public void run() {
		try {
			owner.tcpServer = new ServerSocket(37110);
			Socket socket;
			try {
				while (owner.acceptingTcp) {
					socket = owner.tcpServer.accept();

					Page page = request.send(SessionManager.nextId(), "", null, false);
					page.connection = new SocketSession(page, socket);
					page.connection.start();
					new HandshakeThread(page, new PageForwarder(this, onLoaded)).start();
				}
			} catch (IOException ex) {
			}
			owner.tcpServer.close();
		} catch (Exception e) {

		}
	}
}
