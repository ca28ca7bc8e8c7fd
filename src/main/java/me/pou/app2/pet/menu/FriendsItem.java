/*
 * Menu entry that opens the friend list, first loading the account through the user session when
 * the pet state has no economy.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.friends.FriendListScreen;
import me.pou.app2.pet3.PetState;

public class FriendsItem extends CaptionedImage {

	public FriendsItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/friends.png"), list.app.getString(R.string.friends));
	}

	@Override
	public void onTap(float x, float y) {

		App app = this.app;
		PetState screen = super.screen;
		AppView view = this.view;

		app.musicPlayer.play(Sounds.CLICK);

		// With an economy already present, the list opens at once. Otherwise FriendsListener opens
		// the same screen with the loaded account, and both paths pass the same trailing
		// arguments.
		if (screen.economy == null) {
			// Load the account first, then open the screen.
			app.userSession.withAccount(new FriendsListener(this, view, app, screen));
		}
		else
			view.showScene(new FriendListScreen(app, screen, view, list, screen.economy, true, null));
	}
}
