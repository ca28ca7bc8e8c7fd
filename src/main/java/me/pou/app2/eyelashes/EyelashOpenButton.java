/*
 * Shop button labelled eyelashes that plays a click and opens the set list, with removal allowed,
 * passing on the caller's state.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class EyelashOpenButton extends ShopButton {

	private EyelashState state;

	public EyelashOpenButton(ListPanel list, EyelashState state) {
		super(list, "eyelashes");
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyelashSetListView(app, screen, view, list, true,
				state));
	}
}
