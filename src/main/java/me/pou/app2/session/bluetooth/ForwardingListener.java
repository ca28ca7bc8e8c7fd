/*
 * Passes each session reported by a host-side HandshakeThread unchanged to the listener given to
 * startServer.
 */
package me.pou.app2.session.bluetooth;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class ForwardingListener implements PageCallback {

	final AcceptThread acceptor;
	private final PageCallback listener;

	ForwardingListener(AcceptThread acceptor, PageCallback listener) {
		this.acceptor = acceptor;
		this.listener = listener;
	}

	public void onLoaded(Page page) {
		listener.onLoaded(page);
	}

}
