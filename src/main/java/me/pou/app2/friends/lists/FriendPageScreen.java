/*
 * Shows one page of Pous for a given list kind and fetches further pages on demand. The kind
 * decides the title and which session loader is called for more. The first page and its offset
 * come from the button listener that opened the screen. Later pages arrive through
 * FriendPageListener, which shares the loading flag, the offset and the picker with this screen.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.server.PouListCallback;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class FriendPageScreen extends ListPanel {

	private int kind;
	private ArrayList<PouInfo> friends;
	private PouInfo user;
	/**
	 * Set while a page request is in flight, so repeated taps do not send duplicate requests.
	 */
	boolean loading;
	/**
	 * Start position for the next page. A value of 0 or less means nothing more to load.
	 */
	int offset2;
	PouInfoCallback picker;
	private PouListCallback listener;

	public FriendPageScreen(App app2, PetState screen, AppView view, Widget list, int kind, PouInfo user, ArrayList<PouInfo> friends,
			int offset, PouInfoCallback inPicker) {
		// The title is computed before the fields are set, because it has to be passed to the
		// superclass constructor.
		super(app2, screen, view, list, true, titleFor(app2, kind));
		this.kind = kind;
		this.user = user;
		this.friends = friends;
		this.offset2 = offset;
		this.picker = inPicker;
		listener = new FriendPageListener(this, this);
	}
	
	private static String titleFor(App app, int kind) {
		String r="";
		switch(kind) {
		case 1:
			r=app.getString(R.string.friends_i_like);
			break;
		case 2:
			r=app.getString(R.string.visitors);
			break;
		case 3:
			r=app.getString(R.string.friends_who_like_me);
			break;
		case 4:
			r=app.getString(R.string.top_likes);
			break;
		}
		return r;
	}
	
	@Override
	protected ArrayList createItems() {
		ArrayList items= new ArrayList();
		Iterator i = friends.iterator();
		while(i.hasNext()) {
			PouInfo friend = (PouInfo) i.next();
			items.add(new FriendEntry(this, friend, this.picker));
		}
		// The load-more row is added only when the first page reported more data.
		// FriendPageListener relies on this row being last.
		if(offset2 > 0) {
			items.add(new LoadMoreButton(this));
		}
		return items;
	}
	
	public void updateVisibleRange() {
		// Ignores calls while a request is pending. FriendPageListener resets the flag.
		if(!loading) {
			loading = true;
			// Kinds 1, 2 and 3 call loadFavorites, loadVisitors and loadFriends, each starting at
			// the stored offset.
			switch(kind) {
			case 1:
				app.userSession.loadFavorites(user, offset2, listener);
				break;
			case 2:
				app.userSession.loadVisitors(user, offset2, listener);
				break;
			case 3:
				app.userSession.loadFriends(user, offset2, listener);
				break;
			}
		}
	}
}
