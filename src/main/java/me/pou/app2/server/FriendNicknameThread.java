/*
 * Looks up a friend by nickname on a background thread. It GETs search/friend_by_nickname with the
 * nickname URL-encoded and hands the raw response to fetchPouInfo along with the listener. Any
 * exception goes to handleError instead.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

class FriendNicknameThread extends Thread {
	FriendNicknameThread(ApiClient api, String nickname, PouInfoCallback listener) {
		super();
		this.api = api;
		this.nickname = nickname;
		this.listener = listener;
	}

	private final String nickname;
	private final PouInfoCallback listener;
	final ApiClient api;

	public void run() {
		try {
			HttpGet request = api.buildGet("search/friend_by_nickname?n=" + URLEncoder.encode(nickname));
			String response = api.execute(request, false);

			api.fetchPouInfo(response, listener);
		} catch (Exception ex) {
			api.handleError(ex, false);
		}
	}
}
