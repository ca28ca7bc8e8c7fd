/*
 * Reads replies to one broadcast on the service's broadcast socket and passes each valid one to
 * the listener. It stops when the broadcasting flag drops or the socket is closed by
 * stopBroadcast.
 */
package me.pou.app2.network;

import java.net.DatagramPacket;

import me.pou.app2.util.Assets;

import org.json.JSONObject;

class ReplyReceiver implements Runnable {
	ReplyReceiver(BroadcastTask task, int nonce, ReplyListener onReply) {
		this.task = task;
		this.nonce = nonce;
		this.onReply = onReply;
	}

	private final BroadcastTask task;
	private final int nonce;
	private final ReplyListener onReply;

	public void run() {
		// The one buffer is reused for every packet; a reply longer than 1024 bytes is truncated
		// to that size.
		byte[] data = new byte[1024];

		while (task.owner.broadcasting) {
			DatagramPacket packet;
			try {
				packet = new DatagramPacket(data, data.length);
				task.owner.broadcastSocket.receive(packet);
			} catch (Exception e) {
				if (task.owner.broadcasting) {
				}
				return;
			}

			try {
				JSONObject message = new JSONObject(new String(packet.getData(), 0, packet.getLength()));

				String messageCode = message.optString("mC");
				// A reply counts only if mC is the hash of this nonce with suffix m, as
				// ResponderTask writes it; stray or foreign packets are skipped.
				if (!messageCode.equals(Assets.hash("p0v" + nonce + "m")))
					continue;

				onReply.onReply(packet.getAddress(), message.optString("n"));
			} catch (Exception e) {
			}
		}
	}
}
