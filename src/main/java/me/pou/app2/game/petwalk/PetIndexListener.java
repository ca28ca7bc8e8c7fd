/*
 * Acts on the player a message names. For the local player it flags time-up with a deadline 0.5
 * past elapsedTime and turns input off. Any other known player is marked connected and ready.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PetIndexListener implements ResponseListener {

	final PetWalkView view;

	PetIndexListener(PetWalkView view) {
		this.view = view;
	}
 
	@Override
	public void onMessage(Page player, JSONObject payload) {
		// "pI" is the index of the player the message is about
		int pI = payload.optInt("pI");
		// optInt gives 0 when "pI" is missing, and an index that matches no player is ignored.
		if (pI == view.localId) {
			view.timeUpDeadline = view.elapsedTime + 0.5;
			view.timeUpPending = true;
			view.timeUp = true;
			view.inputEnabled = false;
		} else {
			PetWalkPet petWalkPet = (PetWalkPet) view.findPlayer(pI);
			if (petWalkPet != null) {
				petWalkPet.lastSeen = view.elapsedTime + 0.5;
				petWalkPet.connected = true;
				petWalkPet.ready = true;
			}
		}
	}
}
