/*
 * Remove entry for the eyeshadow list: it clears the selection, takes the shade off the face and
 * closes the scene.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class RemoveShadeButton extends TextBlock {
	
	private EyeshadowState state;
	
	public RemoveShadeButton(ListPanel list, EyeshadowState state) {
		super(list, 215, 100, App.getLocalizedString(R.string.remove), true);
		this.state = state;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// Only the selection is cleared; the shade nodes in the tree are not touched.
		state.shades.selectedShade = null;
		state.shop.setEyeshadow((EyeshadowShadeNode)null);
		view.clearScene();
	}
}
