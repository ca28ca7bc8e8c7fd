/*
 * Takes the worn eyeliner off by clearing the selection, removing the face outline and closing the
 * current scene.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.RemoveButton;
import me.pou.app2.k.ui.ListPanel;

public class EyelinerRemoveButton extends RemoveButton {

	private EyelinerState state;

	public EyelinerRemoveButton(ListPanel list, EyelinerState state) {
		super(list, 110);
		this.state = state;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		state.manager.selected = null;
		state.store.setOutline((EyelinerItemHolder) null);
		view.clearScene();
	}
}
