/*
 * Called with the session and the parsed JSON body of a received message.
 */
package me.pou.app2.session.io;

import org.json.JSONObject;

import me.pou.app2.page.Page;

public interface ResponseListener {

	public void onMessage(Page page, JSONObject m);

}
