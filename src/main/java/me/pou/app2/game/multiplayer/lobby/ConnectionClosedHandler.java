/*
 * Handles a leave message by handing the peer to its connection's close callback when one is set,
 * so leaving and disconnecting end in the same path.
 */
package me.pou.app2.game.multiplayer.lobby;

import org.json.JSONObject;

import me.pou.app2.page.Page;
import me.pou.app2.session.io.ResponseListener;

class ConnectionClosedHandler implements ResponseListener {
	final LobbyScreen lobby;
	ConnectionClosedHandler(LobbyScreen l){
		lobby = l;
	}
	
	@Override
	public void onMessage(Page peer, JSONObject message) {
		if (peer.connection.onClosed != null)
			peer.connection.onClosed.onLoaded(peer);
	}
}
