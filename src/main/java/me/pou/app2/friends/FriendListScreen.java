/*
 * Builds the menu of friend lists for one user, and serves both as a plain browser and as a
 * chooser that hands a picked Pou back to a callback. A non-null picker switches the title, and
 * each child button receives the picker so that every screen opened from here reports its choice
 * the same way. The buttons it creates load their lists from the user session and open their own
 * pages.
 */
package me.pou.app2.friends;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.friends.lists.LikedFriendsButton;
import me.pou.app2.friends.lists.VisitorsButton;
import me.pou.app2.friends.lists.WhoLikesMeButton;
import me.pou.app2.friends.search.SearchButton;
import me.pou.app2.guestbook.GuestbookMenuItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class FriendListScreen extends ListPanel {

	/**
	 * When non-null, taps on entries reached from this screen report the chosen Pou here instead
	 * of opening that Pou's feed.
	 */
	private PouInfoCallback picker;
	private PouInfo user;
	/**
	 * Decides whether the guestbook item is added to the menu.
	 */
	private boolean showTopLikes;

	public FriendListScreen(App app, PetState screen, AppView view, Widget list, PouInfo inUser, boolean inShowTopLikes, PouInfoCallback inPicker) {
		// The title reads "select friend" in picker mode and "friends" otherwise.
		super(app, screen, view, list, true, app.getString(inPicker == null ? R.string.friends : R.string.select_friend));
		this.user=inUser;
		this.picker = inPicker;
		this.showTopLikes = inShowTopLikes;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		// Search is offered only for the current user's own menu or while picking, so another
		// user's menu has no search entry.
		if(user.current || picker != null ) {
			// Top likes inside search is enabled only for the current user's own menu outside
			// picker mode.
			items.add(new SearchButton(this, picker, user.current && picker == null));
		}
		items.add(new LikedFriendsButton(this, user, picker));
		items.add(new WhoLikesMeButton(this, user, picker));
		items.add(new VisitorsButton(this, user, picker));
		if(showTopLikes) {
			items.add(new GuestbookMenuItem(this, user, picker));
		}
		return items;
	}
}
