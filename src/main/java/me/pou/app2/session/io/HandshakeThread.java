/*
 * Starts the host side of the handshake. It registers HandshakeCallback for reply id 212 before
 * queuing id 211, which carries the session slot and a hash derived from it, so a reply cannot
 * arrive before its handler.
 */
package me.pou.app2.session.io;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.util.Assets;

public class HandshakeThread extends Thread {
	
	Page session;
	PageCallback listener;
	
	public HandshakeThread(Page session, PageCallback listener){
		this.session = session;
		this.listener = listener;
	}
	
	public void run(){
		session.connection.registerHandler(212, new HandshakeCallback(this));
		try {
			JSONObject data = new JSONObject();
			data.put("pI", session.slot);
			data.put("mC", Assets.hash("p0v" + session.slot + "m"));
			session.connection.send(211, data.toString());
		} catch (JSONException e) {
		}
	}

}
