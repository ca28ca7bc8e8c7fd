package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

/**
 * When the result string arrives, logs in with the stored answer, that result and
 * the listener.
 */
class TokenCallback implements StringResultListener {
	TokenCallback(LoginTask dispatcher, String answer, ActionListener callback) {
		this.dispatcher = dispatcher;
		this.answer = answer;
		this.callback = callback;
	}

	private final String answer;
	private final ActionListener callback;
	final LoginTask dispatcher;

	@Override
	public void onResult(String result) {
		dispatcher.api.loginAsync(answer, result, callback);
	}
}
