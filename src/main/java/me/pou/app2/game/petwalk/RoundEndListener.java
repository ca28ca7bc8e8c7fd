/*
 * Forwards each message's payload to PetWalkView.handleSegment, whatever the sender and whether or
 * not a scene is shown.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class RoundEndListener implements ResponseListener {

	final PetWalkView view;

	RoundEndListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(Page player, JSONObject payload) {
		PetWalkView.handleSegment(view, payload);
	}
}
