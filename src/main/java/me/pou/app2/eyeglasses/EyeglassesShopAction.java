/*
 * Shop button that opens the eyeglasses root list, passing true so the clear row can appear when a
 * selection is saved.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;

public class EyeglassesShopAction extends ShopButton {
	
	private EyeglassesContext context;

	public EyeglassesShopAction(ListPanel list, EyeglassesContext context) {
		super(list, "eyeglasses");
		this.context = context;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyeglassesListScreen(app, screen, view, list, true, null, null, context));
	}
}
