/*
 * Sets up the pet walk for at most two players. send creates each joined player as a PetWalkPet.
 * buildPayload adds the selected face under "pet", the key that PetWalkPet.setData reads.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.App;
import me.pou.app2.game.GameState;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;

import org.json.JSONException;
import org.json.JSONObject;

public class PetWalkView2 extends NetworkGame {

	public PetWalkView2(App app, PetState p, GameState gs) {
		super(app, p, gs);
	}

	@Override
	public Page send(int player_id, String player_name, JSONObject player_data, boolean isMe) {
		return new PetWalkPet(player_id, player_name, player_data, isMe);
	}
  
	@Override
	public int getMaxPlayers() {
		return 2;
	}

	@Override
	public JSONObject buildPayload() {
		JSONObject data = Page.toJson(session);
		try {
			data.put("pet", Character.faceToJson(session.books.selected));
		} catch (JSONException e) {}
		return data;
	}
}
