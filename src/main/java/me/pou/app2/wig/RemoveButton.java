/*
 * A list button that unequips the wig: a tap plays a click, clears the manager's current slot,
 * removes the hairstyle from the requirement preview and clears the view's scene.
 */
package me.pou.app2.wig;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class RemoveButton extends CaptionedImage {
	private WigSession session;

	public RemoveButton(ListPanel screen, WigSession aSession) {
		super(screen, Assets.loadBitmap("icons/remove.png"), App.getLocalizedString(R.string.remove));
		session = aSession;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		session.manager.current = null;
		session.requirement.setHairstyle((WigSlot) null);
		view.clearScene();
	}
}
