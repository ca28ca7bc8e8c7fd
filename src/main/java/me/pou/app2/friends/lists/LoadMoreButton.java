/*
 * A row placed at the end of a FriendPageScreen that requests the next page of entries when
 * tapped.
 */
package me.pou.app2.friends.lists;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class LoadMoreButton extends TextBlock {

	public LoadMoreButton(ListPanel list) {
		super(list, 440, 100, list.app.getString(R.string.load_more), true);
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// The cast assumes the button is only used inside a FriendPageScreen.
		FriendPageScreen f = (FriendPageScreen)this.list;
		f.updateVisibleRange();
	}
}
