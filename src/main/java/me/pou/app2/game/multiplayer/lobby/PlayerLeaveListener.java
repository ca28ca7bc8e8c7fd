/*
 * Runs when a guest's connection closes or the guest sends a leave message: every other player is
 * told which slot left, then the guest is removed from the lobby and its connection closed. A
 * failure while notifying does not stop the removal.
 */
package me.pou.app2.game.multiplayer.lobby;

import java.util.ArrayList;

import org.json.JSONObject;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class PlayerLeaveListener implements PageCallback {
	final LobbyScreen lobby;
	PlayerLeaveListener(LobbyScreen l){
		lobby = l;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoaded(Page closedPeer) {
		try {
			synchronized(lobby.players){
				String message =  new JSONObject().put("pI", closedPeer.slot).toString();
				for (Page peer : ((ArrayList<Page>)lobby.players)){
					if (closedPeer == peer) continue;
					peer.connection.send(LobbyScreen.OPCODE_PLAYER_LEFT, message);
				}
			}
		} catch (Exception e){
			
		}
		
		lobby.removePlayer(closedPeer.slot);
		closedPeer.connection.close();
	}
}
