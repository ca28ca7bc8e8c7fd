/*
 * Runs LAN discovery and connection: a UDP responder, a UDP broadcast, a TCP listener and a TCP
 * client, each on a thread started by one public method. The task classes read and write this
 * object's package fields to know when to stop. Those fields are the sockets and the listening,
 * broadcasting and acceptingTcp flags. Each stop method clears a flag or closes the matching
 * socket, so a blocked receive or accept throws and its loop ends. Starting the responder stops
 * any broadcast and the reverse; starting either TCP side first closes both TCP sockets.
 */
package me.pou.app2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import me.pou.app2.App;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.page.PageCallback;
import me.pou.app2.session.BaseRequest;
import me.pou.app2.util.Assets;

import org.json.JSONObject;

public class LanService {

	/**
	 * Thread of the latest broadcast; BroadcastTask compares itself with it so an older broadcast
	 * does not stop a newer one.
	 */
	Thread broadcastThread;
	DatagramSocket udpSocket;
	DatagramSocket broadcastSocket;

	boolean listening;
	boolean broadcasting;
	ServerSocket tcpServer;
	boolean acceptingTcp;
	Socket tcpSocket;
	App app;

	public LanService(App app) {
		this.app = app;
	}

	public final String getWifiSsid() {
		NetworkInfo wifi = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			WifiInfo wifiInfo = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			if (wifiInfo != null) {
				return wifiInfo.getSSID();
			}
		}
		// Also returned when there is no Wi-Fi, it is not connected or no connection info exists.
		return null;
	}

	/**
	 * Any TCP server or client is closed first; TcpConnectTask then stores its new socket in
	 * tcpSocket.
	 */
	public void connect(InetAddress addr, BaseRequest request, PageCallback onLoaded, ActionListener onFail) {
		stopTcpListener();
		stopTcpClient();
		new Thread(new TcpConnectTask(this, addr, request, onLoaded, onFail)).start();
	}

	public void startResponder(final RequestHandler responder) {
		stopResponder();
		stopBroadcast();

		listening = true;

		new Thread(new ResponderTask(this, responder)).start();
	}

	public void listen(BaseRequest request, PageCallback onLoaded) {
		stopTcpListener();
		stopTcpClient();

		acceptingTcp = true;

		new Thread(new TcpAcceptTask(this, request, onLoaded)).start();
	}

	/**
	 * The message gets the nonce as rN and a hash of it with suffix s as mC. Responders check that
	 * code, and ReplyReceiver accepts only replies with the same nonce hashed with suffix m.
	 */
	public synchronized void broadcast(JSONObject message, ReplyListener onReply) {
		stopResponder();
		stopBroadcast();

		// Range 0 to Integer.MAX_VALUE - 1; e.g. Math.random() of 0.5 gives 2147483647 * 0.5 =
		// 1073741823.5, cast to 1073741823.
		final int nonce = (int) (Math.random() * Integer.MAX_VALUE);

		try {
			message.put("rN", nonce);
			message.put("mC", Assets.hash("p0v" + nonce + "s"));
		} catch (Exception e) {
		}

		byte[] data = message.toString().getBytes();

		// Set before the thread starts because ReplyReceiver loops only while this flag is true.
		broadcasting = true;

		broadcastThread = new Thread(new BroadcastTask(this, data, nonce, onReply));
		broadcastThread.start();
	}

	/**
	 * Finds the method by name among WifiManager's declared methods through reflection; returns
	 * false when it is absent or the call throws.
	 */
	public boolean isHotspotEnabled() {
		WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		for (final Method method : manager.getClass().getDeclaredMethods()) {
			if (method.getName().equals("isWifiApEnabled")) {
				try {
					return (Boolean) method.invoke(manager);
				} catch (Exception e) {
				}
				break;
			}
		}
		return false;
	}

	public void stopResponder() {
		listening = false;

		if (udpSocket != null)
			udpSocket.close();
	}

	/**
	 * The flag makes a repeated call do nothing. Closing the socket ends ReplyReceiver's blocked
	 * receive, and the interrupt cuts BroadcastTask's one-second sleep short.
	 */
	public void stopBroadcast() {
		if (broadcasting) {
			broadcasting = false;

			try {
				broadcastSocket.close();
			} catch (Exception e) {
			}

			try {
				broadcastThread.interrupt();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Before the first listen tcpServer is null; the catch absorbs that as well as close failures,
	 * and the same holds for tcpSocket below.
	 */
	public void stopTcpListener() {
		acceptingTcp = false;
		try {
			tcpServer.close();
		} catch (Exception e) {
		}
	}

	public void stopTcpClient() {
		try {
			tcpSocket.close();
		} catch (Exception e) {
		}
	}

	public void stopAll() {
		stopResponder();
		stopBroadcast();
		stopTcpListener();
		stopTcpClient();
	}
}
