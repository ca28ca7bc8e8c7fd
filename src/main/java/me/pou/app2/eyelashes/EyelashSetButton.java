/*
 * Shows one eyelash set as a 440 by 110 image loaded from eyelashes/c plus the set id. On tap it
 * opens the colour list for that set with the shared state.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class EyelashSetButton extends ImageElement {

	private EyelashSet set;
	private EyelashState state;

	public EyelashSetButton(ListPanel list, EyelashSet set, EyelashState state) {
		super(list, 110 * 4, 110, Assets.loadBitmap("eyelashes/c"
				+ set.getId() + ".png"), false);
		this.set = set;
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyelashListView(app, screen, view, list, set, state));
	}
}
