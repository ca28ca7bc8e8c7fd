/*
 * Looks up a friend by email on a background thread. It GETs search/friend_by_email with the email
 * URL-encoded and hands the raw response to fetchPouInfo along with the listener. Any exception
 * goes to handleError instead.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

class FriendEmailThread extends Thread {
	FriendEmailThread(ApiClient api, String email, PouInfoCallback listener) {
		super();
		this.api = api;
		this.email = email;
		this.listener = listener;
	}

	private final String email;
	private final PouInfoCallback listener;
	final ApiClient api;

	public void run() {
		try {
			HttpGet request = api.buildGet("search/friend_by_email?e=" + URLEncoder.encode(email));
			String response = api.execute(request, false);
			api.fetchPouInfo(response, listener);
		} catch (Exception ex) {
			api.handleError(ex, false);
		}
	}
}
