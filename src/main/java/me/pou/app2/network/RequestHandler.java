/*
 * Builds the reply to a checked broadcast request; a null return sends nothing.
 */
package me.pou.app2.network;

import org.json.JSONObject;

public interface RequestHandler {

	public JSONObject handle(JSONObject request);

}
