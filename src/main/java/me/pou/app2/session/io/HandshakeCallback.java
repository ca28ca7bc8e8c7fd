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
				// Takes the peer's "n" as the label and reports the session before sending our
				// name (213) back, so the handlers the listener registers are in place before the
				// peer's next message can arrive.
				handshake.session.label = data.optString("n");
				handshake.listener.onLoaded(handshake.session);
				try {
					JSONObject resp = new JSONObject();
					resp.put("n", SessionManager.getPlayerName()); 
					handshake.session.connection.send(213, resp.toString());
				} catch (Exception e){
				}
			} else {
				// Does not have the right code, kill connection
				handshake.session.connection.close();
			}
		}
	}

}
