/*
 * Menu entry that opens the account screen, first loading the account through the user session
 * when the pet state holds no economy yet.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.account.AccountScreen;
import me.pou.app2.pet3.PetState;

public class AccountItem extends CaptionedImage {

	public AccountItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/account.png"), list.app.getString(R.string.account));
	}

	@Override
	public void onTap(float x, float y) {

		App app = this.app;
		PetState screen = super.screen;
		AppView view = super.view;

		app.musicPlayer.play(Sounds.CLICK);

		// When economy is null the tap shows nothing itself; AccountItemListener opens the screen
		// once the session reports the account. The else branch casts economy to AccountInfo, so
		// it must hold one.
		if (screen.economy == null) {
			// Load the account first, then open the screen.
			app.userSession.withAccount(new AccountItemListener(this, view, app, screen));
		}

		else
			view.showScene(new AccountScreen(app, screen, view, list, (AccountInfo)screen.economy));
	}
}
