/*
 * Forwards each message's payload to PetWalkView.handleRemoteHop, ignoring the sender and not
 * checking for a shown scene.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class ScoreListener implements ResponseListener {
	final PetWalkView view;
	ScoreListener(PetWalkView view) {
		this.view = view;
	}
	@Override
	public void onMessage(Page player, JSONObject payload) {
		PetWalkView.handleRemoteHop(view, payload);
	}
}
