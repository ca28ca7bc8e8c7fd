/*
 * Receives each matched broadcast reply: the sender's address and the n field of its JSON.
 */
package me.pou.app2.network;

import java.net.InetAddress;

public interface ReplyListener {

	public void onReply(InetAddress address, String name);

}
