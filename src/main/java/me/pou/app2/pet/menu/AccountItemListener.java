/*
 * Finishes an account-menu tap made before the account was loaded. When the session delivers the
 * account, it shows an AccountScreen whose parent is the menu item's list.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.account.AccountScreen;
import me.pou.app2.pet3.PetState;

class AccountItemListener implements me.pou.app2.net.user.AccountListener {
	
	/**
	 * Only the item's list is read from it, as the parent of the new screen.
	 */
	final AccountItem menu;
	private final AppView view;
	private final App app;
	private final PetState pet;
	
	AccountItemListener(AccountItem menu, AppView view, App app, PetState pet) {
		this.menu = menu;
		this.view = view;
		this.app = app;
		this.pet = pet;
	}

	@Override
	public void onAccountLoaded(AccountInfo account) {
		view.showScene(new AccountScreen(app, pet, view, menu.list, account));
	}
}
