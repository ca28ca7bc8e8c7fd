/*
 * Receives a page once it has loaded, as after a LAN handshake.
 */
package me.pou.app2.page;

public interface PageCallback {

	void onLoaded(Page session);

}
