/*
 * Menu row that opens the search screen, passing on the picker and the top-likes setting chosen by
 * FriendListScreen.
 */
package me.pou.app2.friends.search;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class SearchButton extends ImageWithText {

	private PouInfoCallback picker;
	/**
	 * True only when FriendListScreen was built for the current user without a picker.
	 */
	private boolean showTopLikes;

	public SearchButton(ListPanel parent, PouInfoCallback inPicker, boolean inShowTopLikes) {
		super(parent, 440, 100, parent.app.getString(R.string.search), Assets.loadBitmap("dialog/search.png"), true);
		this.picker = inPicker;
		this.showTopLikes = inShowTopLikes;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// Reuses this row's screen, view and list, so the new scene is placed in the same
		// container.
		SearchScreen screen = new SearchScreen(app, this.screen, view, list, picker, showTopLikes);
		view.showScene(screen);
	}
	
}
