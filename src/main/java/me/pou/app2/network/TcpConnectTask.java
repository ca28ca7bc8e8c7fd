/*
 * Joins a host on a background thread. It opens a TCP socket to port 37110 at the given address
 * and wraps it in a SocketSession on a new page with id 0. It then binds the callbacks and starts
 * reading. Any exception on the way, including a refused connection, runs onFail.
 */
package me.pou.app2.network;

import java.net.InetAddress;
import java.net.Socket;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;
import me.pou.app2.session.SessionManager;

class TcpConnectTask implements Runnable {

	TcpConnectTask(LanService owner, InetAddress addr, BaseRequest request, PageCallback onLoaded, ActionListener onFail) {
		this.owner = owner;
		this.addr = addr;
		this.request = request;
		this.onLoaded = onLoaded;
		this.onFail = onFail;
	}

	private final InetAddress addr;
	private final BaseRequest request;
	private final PageCallback onLoaded;
	private final ActionListener onFail;
	final LanService owner;

	@Override
	public void run() {
		try {
			owner.tcpSocket = new Socket(addr, 37110);
			// Id 0 here, while the accepting side takes SessionManager.nextId() for its pages.
			Page page = request.send(0, "", null, false);

			page.connection = new SocketSession(page, owner.tcpSocket);
			// The handlers are bound before the reader starts, so the host's first message finds them.
			SessionManager.bindHandlers(page, onLoaded, onFail);
			page.connection.start();
		} catch (Exception ex) {
			onFail.run();
		}
	}
}
