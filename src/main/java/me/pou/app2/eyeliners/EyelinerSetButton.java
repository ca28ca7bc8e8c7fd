/*
 * Shows one eyeliner style as a 440 by 110 image loaded from eyeliners/c plus the set id. On tap
 * it opens that style's colour list with the shared state.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class EyelinerSetButton extends ImageElement {

	private EyelinerSet set;
	private EyelinerState state;

	public EyelinerSetButton(ListPanel list, EyelinerSet set,
			EyelinerState state) {
		super(list, 110 * 4, 110, Assets.loadBitmap("eyeliners/c"
				+ set.getId() + ".png"), false);
		this.set = set;
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyelinerListView(app, screen, view, list, set, state));
	}
}
