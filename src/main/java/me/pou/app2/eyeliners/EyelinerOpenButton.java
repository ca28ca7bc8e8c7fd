/*
 * Shop button labelled eyeliners that plays a click and opens the style list, with removal
 * allowed, sharing the caller's state.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class EyelinerOpenButton extends ShopButton {

	private EyelinerState state;

	public EyelinerOpenButton(ListPanel list, EyelinerState state) {
		super(list, "eyeliners");
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyelinerSetListView(app, screen, view, list, true,
				state));
	}
}
