/*
 * A more tile for the wigs menu that opens the wig category screen. It passes this tile's list and
 * a new session built from screen.bins and this pet data.
 */
package me.pou.app2.room.wigs;

import me.pou.app2.layout.Pet;
import me.pou.app2.wig.WigCategoryScreen;
import me.pou.app2.wig.WigSession;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.audio.Sounds;

/*
 * This is the wigs edit (more) button in wigs menu
 */
public class WigEditItem extends MoreButton {
	private Pet wigData;

	public WigEditItem(ListPanel list, Pet wigData) {
		super(list, 215, 215);
		this.wigData = wigData;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new WigCategoryScreen(app, screen, view, list, false, null, null, new WigSession(screen.bins, wigData)));
	}

}
