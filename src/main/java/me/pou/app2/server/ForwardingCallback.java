/*
 * Takes the string result of a login step and passes it, with the stored listener, to the API's
 * email check.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

class ForwardingCallback implements StringResultListener {
	ForwardingCallback(LoginTask dispatcher, ActionListener callback) {
		this.dispatcher = dispatcher;
		this.callback = callback;
	}

	private final ActionListener callback;
	final LoginTask dispatcher;

	@Override
	public void onResult(String result) {
		dispatcher.api.checkEmail(result, callback);
	}
}
