/*
 * Passes a message, with its sender cast to PetWalkPet, to PetWalkView.handleSkipRequest, but only
 * while the view shows no scene; otherwise the message is dropped.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PetExitListener implements ResponseListener {

	final PetWalkView view;

	PetExitListener(PetWalkView view) {
		this.view = view;
	}
 
	@Override
	public void onMessage(Page player, JSONObject payload) {
		if (view.currentScene == null) {
			PetWalkPet p1 = (PetWalkPet) player;
			PetWalkView.handleSkipRequest(view, p1, payload);
		}
	}
}
