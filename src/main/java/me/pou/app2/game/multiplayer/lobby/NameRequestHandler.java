/*
 * Answers a discovery request with the lobby title when the request's game code matches, and
 * returns null when it does not match or the reply cannot be built.
 */
package me.pou.app2.game.multiplayer.lobby;

import org.json.JSONObject;

import me.pou.app2.network.RequestHandler;

class NameRequestHandler implements RequestHandler {
	final LobbyScreen lobby;
	NameRequestHandler(LobbyScreen l){
		lobby = l;
	}
	
	@Override
	public JSONObject handle(JSONObject request) {
		if (request.optInt("gI") != lobby.game.gameInfo.getCode()) return null;
		try {
			JSONObject response = new JSONObject();
			response.put("n", lobby.titleText.text);
			return response;
		} catch (Exception ex){
			return null;
		}
	}
}
