/*
 * Handles one received frame on its own thread. It splits "id|json" at the first '|', then calls
 * the handler registered for that id with the session and the parsed body; unknown ids and
 * malformed frames are dropped.
 */
package me.pou.app2.session.io;

import org.json.JSONObject;

public class MessageDispatcher extends Thread {

	private String payload;
	private StreamConnection connection;

	public MessageDispatcher(StreamConnection connection, String payload) {
		this.connection = connection;
		this.payload = payload;
	}

	public void run() {
		try {
			String[] payloadSegments = payload.split("\\|", 2);
			ResponseListener handler = (ResponseListener) connection.handlers.get(Integer.parseInt(payloadSegments[0]));
			if (handler != null) {
				handler.onMessage(connection.session, new JSONObject(payloadSegments[1]));
			}
		} catch (Exception e) {
		}
	}

}
