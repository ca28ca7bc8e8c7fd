/*
 * Lists the search options: by nickname, by email, random Pou and, when enabled, top likes. Every
 * option except top likes receives the picker, so a search started in picker mode returns its
 * result to the caller.
 */
package me.pou.app2.friends.search;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.friends.lists.TopLikesButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class SearchScreen extends ListPanel {

	private PouInfoCallback picker;
	private boolean showTopLikes;

	public SearchScreen(App app2, PetState screen, AppView view, Widget list, PouInfoCallback inPicker, boolean inShowTopLikes) {
		super(app2, screen, view, list, true, app2.getString(R.string.search));
		this.picker = inPicker;
		this.showTopLikes = inShowTopLikes;
	}
	
	@Override
	protected ArrayList createItems() {
		final ArrayList items= new ArrayList();
		items.add(new ByNicknameButton(this, picker));
		items.add(new ByEmailButton(this, picker));
		items.add(new RandomPouButton(this, picker));
		// Top likes never gets the picker, so it is left out when FriendListScreen passed false,
		// which it does in picker mode.
		if(showTopLikes) {
			items.add(new TopLikesButton(this));
		}
		return items;
	}

}
