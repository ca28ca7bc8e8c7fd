package me.pou.app2.session.io;

import org.json.JSONObject;

import me.pou.app2.page.Page;
import me.pou.app2.session.SessionManager;
import me.pou.app2.util.Assets;

class HandshakeCallback implements ResponseListener {
	
	final HandshakeThread handshake;

	HandshakeCallback(HandshakeThread handshake){
		this.handshake = handshake;
	}

	/**
	 * Only a reply for this session counts. Its "mC" must match the hash built with suffix "s",
	 * not "m".
	 */
	public void onMessage(Page page, JSONObject data) {
		if (page == handshake.session){
			String handshakeCode = Assets.hash("p0v" + handshake.session.slot + "s");
			if (data.optString("mC").equals(handshakeCode)){
				try {
					JSONObject resp = new JSONObject();
					resp.put("n", SessionManager.getPlayerName()); 
					// Sends our name (213) back, then takes the peer's "n" as the label before
					// reporting the session.
					handshake.session.connection.send(213, resp.toString());
				} catch (Exception e){
				}
				handshake.session.label = data.optString("n");
				handshake.listener.onLoaded(handshake.session);
			} else {
				// Does not have the right code, kill connection
				handshake.session.connection.close();
			}
		}
	}

}
