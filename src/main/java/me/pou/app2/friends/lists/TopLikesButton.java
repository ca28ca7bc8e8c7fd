/*
 * Menu row that asks the session for recommended Pous. Its listener then shows them on a top-likes
 * page.
 */
package me.pou.app2.friends.lists;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class TopLikesButton extends ImageWithText {

	public TopLikesButton(ListPanel parent) {
		super(parent, 440, 100, parent.app.getString(R.string.top_likes), Assets.loadBitmap("icons/star.png"), true);
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// The result is delivered to TopLikesListener rather than handled here.
		app.userSession.loadRecommended(new TopLikesListener(this));
	}

}
