/*
 * Finishes a friends-menu tap made before the account was loaded. Once the session delivers the
 * account, the friend list opens with the item's list as parent and the same extra arguments
 * FriendsItem uses.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.friends.FriendListScreen;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.pet3.PetState;

class FriendsListener implements me.pou.app2.net.user.AccountListener {
	
	final FriendsItem menu;
	private final AppView view;
	private final App app;
	private final PetState pet;
	
	FriendsListener(FriendsItem menu, AppView view, App app, PetState pet) {
		this.menu = menu;
		this.view = view;
		this.app = app;
		this.pet = pet;
	}

	@Override
	public void onAccountLoaded(AccountInfo account) {
		view.showScene(new FriendListScreen(app, pet, view, menu.list, account, true, null));
	}
}
