/*
 * Takes the worn eyelashes off by clearing the manager's selection, removing the top accessory
 * from the face and closing the current scene.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.RemoveButton;
import me.pou.app2.k.ui.ListPanel;

public class EyelashRemoveButton extends RemoveButton {

	private EyelashState state;

	public EyelashRemoveButton(ListPanel list, EyelashState state) {
		super(list, 110);
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		state.manager.selected = null;
		state.store.setTopAccessory((EyelashItemHolder) null);
		view.clearScene();
	}
}
