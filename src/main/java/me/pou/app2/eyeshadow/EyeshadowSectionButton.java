/*
 * Shop button that plays the tap sound and opens the eyeshadow list with its remove entry enabled,
 * sharing one EyeshadowState with it.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class EyeshadowSectionButton extends ShopButton {
	
	private EyeshadowState state;
	
	public EyeshadowSectionButton(ListPanel list, EyeshadowState state) {
		super(list, "eyeshadows");
		this.state = state;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);		
		EyeshadowListScreen scrn = new EyeshadowListScreen(app, screen, view, list, state, true);
		view.showScene(scrn);
	}
}
