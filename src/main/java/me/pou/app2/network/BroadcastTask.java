package me.pou.app2.network;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import me.pou.app2.util.Assets;

/**
 * Sends one broadcast, then keeps the socket open about one second so ReplyReceiver can collect
 * replies.
 */
class BroadcastTask implements Runnable {

	BroadcastTask(LanService owner, byte[] data, int nonce, ReplyListener onReply) {
		this.owner = owner;
		this.data = data;
		this.nonce = nonce;
		this.onReply = onReply;
	}

	private final byte[] data;
	private final int nonce;
	private final ReplyListener onReply;
	final LanService owner;

	public void run() {
		try {
			owner.broadcastSocket = new DatagramSocket(17110, Assets.getBindAddress(owner.app));
			owner.broadcastSocket.setBroadcast(true);
		} catch (SocketException ex) {
			return;
		}

		// The receiver starts before sending so early replies are not missed.
		Thread waitThread = new Thread(new ReplyReceiver(this, nonce, onReply));
		waitThread.start();

		boolean sent = true;
		try {
			owner.broadcastSocket.send(new DatagramPacket(data, data.length, Assets.getBroadcastAddress(owner.app), 27110));
		} catch (Exception e) {
			sent = false;
		}

		if (sent && owner.broadcasting) {
			try { // wait until the other listener receives responses
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}

		// Closes the socket, which also ends ReplyReceiver, unless a newer broadcast has replaced
		// this one: its stop already closed this socket, and the socket now open is the newer one's.
		// The lock keeps a broadcast from starting between the check and the stop.
		synchronized (owner) {
			if (owner.broadcastThread == Thread.currentThread())
				owner.stopBroadcast();
		}
	}
}
