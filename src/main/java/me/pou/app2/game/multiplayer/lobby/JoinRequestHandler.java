/*
 * Host-side handler for a join request: it tests the request in a fixed order and replies with the
 * flag of the first failing test, and on acceptance sends the lobby details, rewires the peer,
 * tells every other player about it and adds it to the lobby.
 */
package me.pou.app2.game.multiplayer.lobby;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.SystemClock;

import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.page.Page;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.util.Assets;

class JoinRequestHandler implements ResponseListener {
	final LobbyScreen lobby;
	JoinRequestHandler(LobbyScreen l){
		lobby = l;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Page peer, JSONObject message) {
		// Any exception drops the request silently; if it happens before the send, the peer gets
		// no reply.
		try {
			JSONObject response = new JSONObject();
			boolean full = false;
			if (message.optInt("gI") != lobby.game.gameInfo.getCode()){
				response.put("wG", true);
			} else if (message.optInt("gV") != lobby.game.getLocalPlayerCount()){
				response.put("dGV", true);
			} else if (!peer.isValid(message.optJSONObject("pD"))){
				response.put("bPD", true);
			} else if (lobby.gameStarted){
				response.put("gS", true);
			} else if (!lobby.game.password.equals("") && !message.optString("p").equals(Assets.hash(lobby.game.password))){
				response.put("wP", true);
			} else if (lobby.players.size() + 1 >= lobby.game.getMaxPlayers()){
				response.put("gF", true);
			} else {
				response.put("ok", true);
				response.put("gT", lobby.game.displayName);
				response.put("mD", lobby.host.getData());
				response.put("mNW", lobby.host.tertiary.get());
				JSONArray peers = new JSONArray();
				synchronized(lobby.players){
					for (NetworkPlayer peer2 : ((ArrayList<NetworkPlayer>)lobby.players)){
						// Leaves the joiner's own slot out of the list of existing players it is
						// sent.
						if (peer2.slot == peer.slot) continue;
						JSONObject entry = new JSONObject();
						entry.put("i", peer2.slot);
						entry.put("n", peer2.label);
						entry.put("d", peer2.getData());
						entry.put("nW", peer2.tertiary.get());
						peers.put(entry);
					}
				}
				response.put("oS", peers);
				full = true;
			}
			// The reply goes out before setupPeer, which clears this peer's handlers, including
			// this join handler.
			peer.connection.send(LobbyScreen.OPCODE_JOIN_RESPONSE, response.toString());
			if (full){
				lobby.setupPeer(peer);
				// The joiner's data is stored before the broadcast below, so the other players
				// receive it.
				peer.setData(message.optJSONObject("pD"));
				
				try {
					JSONObject broadcast = new JSONObject();
					broadcast.put("i", peer.slot);
					broadcast.put("n", peer.label);
					broadcast.put("d", peer.getData());
					String message2 = broadcast.toString();
					synchronized(lobby.players){
						for (Page peer3 : ((ArrayList<Page>)lobby.players)){
							if (peer3 == peer) continue;
							peer3.connection.send(LobbyScreen.OPCODE_NEW_PLAYER, message2);
						}
					}
				} catch (Exception e){}
				
				// Blocks touches and back presses in the lobby for 1500 ms after a join.
				lobby.cooldownEnd = SystemClock.elapsedRealtime() + 1500L;
				lobby.addPlayer((NetworkPlayer)peer);
			}
		} catch (Exception e){}
	}
}
