/*
 * Passes a message, with its sender cast to PetWalkPet, to PetWalkView.handleHopRequest, but only
 * while the view shows no scene; otherwise the message is dropped.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PetEnterListener implements ResponseListener {

	final PetWalkView view;


	PetEnterListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(Page player, JSONObject payload) {
		if (this.view.currentScene == null) {
			PetWalkPet pw = (PetWalkPet) player;
			PetWalkView.handleHopRequest(view, pw, payload);
		}
	}
}
