/*
 * Fetches a random friend on a background thread: it GETs search/random_friend and hands the raw
 * response to fetchPouInfo with the listener. Exceptions go to handleError.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpGet;

class RandomFriendThread extends Thread {
	RandomFriendThread(ApiClient api, PouInfoCallback listener) {
		super();
		this.api = api;
		this.listener = listener;
	}

	private final PouInfoCallback listener;
	final ApiClient api;

	public void run() {
		try {
			HttpGet request = api.buildGet("search/random_friend");
			String response = api.execute(request, false);
			api.fetchPouInfo(response, listener);
		} catch (Exception ex) {
			api.handleError(ex, false);
		}
	}
}
