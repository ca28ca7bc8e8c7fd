/*
 * Answers broadcast requests on UDP port 27110. For each packet whose mC equals the hash of its rN
 * nonce with suffix s, it asks the handler for a reply. It marks that reply with the hash of the
 * same nonce with suffix m and sends it to the sender's port 17110, where BroadcastTask's socket
 * listens. It runs until stopResponder clears listening and closes the socket.
 */
package me.pou.app2.network;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import me.pou.app2.util.Assets;

import org.json.JSONObject;

class ResponderTask implements Runnable {

	ResponderTask(LanService owner, RequestHandler responder) {
		this.owner = owner;
		this.responder = responder;
	}

	private final RequestHandler responder;
	final LanService owner;

	public void run() {
		try {
			owner.udpSocket = new DatagramSocket(27110);
		} catch (SocketException ex) {
			return;
		}

		byte[] requestData = new byte[1024];

		while (owner.listening) {
			DatagramPacket packet;
			try {
				packet = new DatagramPacket(requestData, requestData.length);
				owner.udpSocket.receive(packet);
			} catch (Exception e) {
				// A receive failure, such as the close from stopResponder, clears listening, so
				// the loop ends on its next check.
				if (owner.listening) {
					owner.listening = false;
				}
				continue;
			}

			try {
				JSONObject message = new JSONObject(new String(packet.getData(), 0, packet.getLength()));
				// optInt gives 0 when rN is missing, so such a packet passes only if mC is the
				// hash made with 0.
				int nonce = message.optInt("rN");

				// ignore from other programs
				String messageCode = message.optString("mC");
				if (!messageCode.equals(Assets.hash("p0v" + nonce + "s")))
					continue;

				JSONObject response = responder.handle(message);
				try {
					if (response != null) {
						response.put("mC", Assets.hash("p0v" + nonce + "m"));

						byte[] data = response.toString().getBytes();
						owner.udpSocket.send(new DatagramPacket(data, data.length, packet.getAddress(), 17110));
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
		}
		owner.udpSocket.close();
	}
}
