/*
 * Passes a loaded page on to the wrapped PageCallback unchanged; TcpAcceptTask gives one to each
 * HandshakeThread it starts.
 */
package me.pou.app2.network;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class PageForwarder implements PageCallback {
	PageForwarder(TcpAcceptTask task, PageCallback onLoaded) {
		this.task = task;
		this.onLoaded = onLoaded;
	}

	private final PageCallback onLoaded;
	final TcpAcceptTask task;

	@Override
	public void onLoaded(Page session) {
		onLoaded.onLoaded(session);
	}
}
